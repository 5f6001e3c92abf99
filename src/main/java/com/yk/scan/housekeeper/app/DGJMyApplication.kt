/*
 * Runs once at process start and sets up process-wide state: it stores the application context in
 * the static CONTEXT, initialises MMKV storage, and starts Koin with appModule. The Room database,
 * its DAO, the remote data source and the repositories are Koin singletons shared by everything
 * that asks for them. Each view model is created per owner through Koin's viewModel factory.
 */
package com.yk.scan.housekeeper.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.tencent.mmkv.MMKV
import com.yk.scan.housekeeper.dao.DGJAppDatabase
import com.yk.scan.housekeeper.repository.CameraRepositor
import com.yk.scan.housekeeper.repository.DGJFeedbackRepository
import com.yk.scan.housekeeper.repository.DGJInstallAppRepository
import com.yk.scan.housekeeper.repository.DGJMainRepository
import com.yk.scan.housekeeper.repository.datasource.DGJRemoteDataSource
import com.yk.scan.housekeeper.vm.DGJCameraViewModel
import com.yk.scan.housekeeper.vm.DGJFeedbackViewModelSup
import com.yk.scan.housekeeper.vm.DGJInstallAppViewModelSup
import com.yk.scan.housekeeper.vm.DGJMainViewModelSup
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The one module: the Room database, the repositories and the view models. */
val appModule = module {
    single { Room.databaseBuilder(androidContext(), DGJAppDatabase::class.java, DGJAppDatabase.NAME).build() }
    // The DAO comes from the single database, so every repository that gets it shares one
    // connection pool.
    single { get<DGJAppDatabase>().fileDao() }
    single { DGJRemoteDataSource() }
    single { CameraRepositor(get(), get()) }
    single { DGJMainRepository(get()) }
    single { DGJFeedbackRepository(get()) }
    single { DGJInstallAppRepository() }
    // A viewModel definition builds a new instance for each ViewModelStore owner and keeps it
    // across configuration changes.
    viewModel { DGJCameraViewModel(get()) }
    viewModel { DGJMainViewModelSup(get()) }
    viewModel { DGJFeedbackViewModelSup(get()) }
    viewModel { DGJInstallAppViewModelSup(get()) }
}

class DGJMyApplication : Application() {
    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        // CONTEXT is assigned first so that code run during the rest of onCreate can read it;
        // reading this lateinit before this line throws.
        CONTEXT = this
        MMKV.initialize(this)
        // Clearing any earlier global Koin instance lets startKoin, which refuses to start twice,
        // succeed if onCreate runs again in the same process.
        stopKoin()
        startKoin {
            androidContext(this@DGJMyApplication)
            modules(appModule)
        }
    }

    /** Called once the user has agreed to the terms; the code names no SDK to start here. */
    fun initSDK() {
    }
}

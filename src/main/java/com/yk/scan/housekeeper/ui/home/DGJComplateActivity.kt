package com.yk.scan.housekeeper.ui.home

import androidx.appcompat.app.AppCompatActivity

class DGJComplateActivity : AppCompatActivity()

/*
 * Declares a type with no members, so an instance carries no data.
 */
package com.yk.scan.housekeeper.bean

class DGJSupAppListBean

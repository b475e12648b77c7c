/*
 * Holds the fields returned by login or registration, all as nullable strings; toString prints all
 * five.
 */
package com.fenvino.android.entity

class LoginRegistereNEITY {

    var imPwd: String? = null
    var phoneNumber: String? = null
    var status: String? = null
    var token: String? = null
    var userId: String? = null
    override fun toString(): String {
        return "LoginRegistereNEITY(userId=$userId, token=$token, status=$status, phoneNumber=$phoneNumber, imPwd=$imPwd)"
    }


}

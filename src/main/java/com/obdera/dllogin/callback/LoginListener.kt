/*
 * Callbacks for login, logout, token expiry and IM logout events.
 */
package com.obdera.dllogin.callback

interface LoginListener {
    fun onLogin()
    fun onLogout()
    fun onTokenExpired()
    fun onImLogout()
}

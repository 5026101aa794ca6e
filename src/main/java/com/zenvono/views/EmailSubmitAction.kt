/*
 * Sends the email typed on the login screen to the repository's join call under "email"; any
 * Exception is printed and otherwise ignored.
 */
package com.zenvono.views

suspend fun emailSubmitAction(activity: LoginActivity) {
    with(activity) {

        val emailStr = binding.emailField.text.toString()
        val sendData = HashMap<String, String>()
        sendData["email"] = emailStr

        try {
            repo.join(sendData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/*
 * Exception that carries an integer statusCode alongside its message text.
 */
package app.party

class ApiException(message: String, val statusCode: Int) : Exception(message)

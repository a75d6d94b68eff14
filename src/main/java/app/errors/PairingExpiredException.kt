package app.errors

/** The TV pairing record is gone (expired or already used). */
class PairingExpiredException(message: String) : Exception(message)

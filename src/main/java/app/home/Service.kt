/*
 * Holds a service's id, its display label and an optional network value.
 */
package app.home

data class Service(val id: String, val label: String, val network: String?)

/*
 * Builds the "services" HomeRow from the first RowChoice: its label sets the header and its loader
 * supplies the titles. The row keeps every choice, and MappingFunction(19) builds headers from
 * labels.
 */
package app.home

class NetworkRowCoroutine(private val services: List<RowChoice>) {
    suspend operator fun invoke(): HomeRow {
        // first() throws when services is empty.
        val choice = services.first()
        val header = "Only on " + choice.label
        val loader = services.first().load
        val titles = loader()
        val choices = services
        return HomeRow(
            header = header,
            titles = titles,
            id = "services",
            choices = choices,
            headerFor = MappingFunction(19),
        )
    }
}

/*
 * Zero-argument callback that passes the target's program to onProgramClick when invoked.
 */
package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

class ProgramClickAction(private val onProgramClick: (Program) -> Unit, private val item: ScrollTarget) : () -> Unit {
    override fun invoke() {
        onProgramClick(item.program)
    }
}

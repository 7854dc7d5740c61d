// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar.selection

/** How many dates a selection holds: Single keeps at most one. */
enum class SelectionMode {
    Single
}

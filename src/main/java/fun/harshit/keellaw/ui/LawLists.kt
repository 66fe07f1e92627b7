package `fun`.harshit.keellaw.ui

import G.W1_2

import X0.i_2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row

import androidx.compose.material3.OutlinedTextField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import `fun`.harshit.keellaw.data.SavedCodec
import `fun`.harshit.keellaw.data.SavedItem
import `fun`.harshit.keellaw.data.compactCount
import `fun`.harshit.keellaw.data.matches

import r.Z_2

import app.icon.M1_2
import app.icon.R0_2
import app.icon.o1_2
import app.icon.z1_2

@Composable
fun CourtsTab(ui: LawUi, st: LawState, onSearch: (String) -> Unit) {
    // Keyed on Unit, so courts load once when the tab enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { st.loadCourts() }
    val courts = st.courts
    val courtsError = st.courtsError
    R0_2.t("Courts", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        i_2.d(androidx.compose.foundation.layout.c_2.c, contentPadding = padding) {
            // An error replaces the list; null courts show nothing.
            if (courtsError != null) {
                s.r_2.a(this, "error") { W1_2.b(courtsError.toString()) }
            } else {
                for (court in courts.orEmpty()) {
                    s.r_2.a(this, court.toString()) { W1_2.b(court.toString()) }
                }
            }
        }
    }
}

@Composable
fun RecentTab(st: LawState, openId: String?, onSearch: (String) -> Unit, open: (String, String, String?) -> Unit) {
    R0_2.t("Recent", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        i_2.d(
            androidx.compose.foundation.layout.c_2.c,
            contentPadding = androidx.compose.foundation.layout.a_2.b(top = padding.d(), bottom = t1.n_2.d()),
        ) {
            // The hint appears only when both lists are empty.
            if (st.recent.isEmpty() && st.queries.isEmpty()) {
                s.r_2.a(this, "empty") {
                    W1_2.b("Your recently opened cases and searches will appear here.")
                }
            }
            if (st.queries.isNotEmpty()) {
                s.r_2.a(this, "queries") {
                    for (query in st.queries) {
                        W1_2.b(query, androidx.compose.foundation.a_2.d(V.q_2, onClick = { onSearch(query) }))
                    }
                }
            }
            if (st.recent.isNotEmpty()) {
                s.r_2.a(this, "opened") {
                    for (item in st.recent) {
                        W1_2.b(item.title, androidx.compose.foundation.a_2.d(V.q_2, onClick = { open(item.id, item.title, null) }))
                    }
                }
            }
        }
    }
}

@Composable
fun SavedTab(ui: LawUi, st: LawState, selectedId: String?, onOpen: (String, String, String?) -> Unit) {
    // Item whose note dialog is open; null means no dialog.
    var notesFor by remember { mutableStateOf<SavedItem?>(null) }
    val localService = z1_2.a.current
    val spacing = o1_2.a()
    // Filtering keeps the order of the visible saved items.
    val savedCases = SavedCodec.visible(st.saved)
    val shown = buildList {
        for (s in savedCases) {
            if (s.matches(ui.savedFilter)) add(s)
        }
    }
    R0_2.t("Saved", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        i_2.d(androidx.compose.foundation.layout.c_2.c, contentPadding = padding) {
            for (item in shown) {
                s.r_2.a(this, item.id) {
                    W1_2.b(item.title, androidx.compose.foundation.a_2.d(V.q_2, onClick = { onOpen(item.id, item.title, null) }))
                    W1_2.b(item.note, androidx.compose.foundation.a_2.d(V.q_2, onClick = { notesFor = item }))
                }
            }
        }
    }
    // The dialog shows while an item is picked; saving stores the note by id and closes it, and
    // dismissing closes it without saving.
    notesFor?.let { s ->
        NoteDialog(s.title, s.note, { notesFor = null }, { n -> st.setNote(s.id, n); notesFor = null })
    }
}

// One bar per year; tapping the row searches that year.
@Composable
private fun YearRow(year: Int, count: Long, max: Long, onClick: () -> Unit) {
    val rowHeight = o1_2.b(t1.n_2.a())
    val rowModifier = androidx.compose.foundation.layout.a_2.f(
        androidx.compose.foundation.layout.c_2.f(
            androidx.compose.foundation.a_2.d(
                androidx.compose.foundation.layout.c_2.c(R0_2.J(V.q_2, O0.g_2(rowHeight)), 1.0f),
                onClickLabel = "Search $year",
                role = A0.k_2(0),
                onClick = onClick,
            ),
            t1.m_2.a,
        ),
        t1.n_2.a(),
        t1.n_2.e(),
    )
    Row(rowModifier, horizontalArrangement = r.l_2.g(t1.n_2.b()), verticalAlignment = V.b_2.l) {
        W1_2.b(year.toString(), androidx.compose.foundation.layout.c_2.m(V.q_2, 44f), color = M1_2.a().g, maxLines = 1, style = R0_2.M().l)
        Box(Z_2.a(V.q_2, 1.0f), contentAlignment = V.b_2.b) {
            // The bar fills count/max of its width, e.g. 30 of 120 gives 0.25, so max must be
            // positive and at least count to stay within 0..1.
            R0_2.x(count.toFloat() / max, androidx.compose.foundation.layout.c_2.c(V.q_2, 1.0f), 0L, 0.0f)
        }
        W1_2.b(count.compactCount(), androidx.compose.foundation.layout.c_2.m(V.q_2, 40f), color = M1_2.a().h, maxLines = 1, style = R0_2.M().m)
    }
}

@Composable
fun NoteDialog(title: String, note: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Seeded once from note; later changes to note do not reset text while the dialog stays in
    // composition.
    var text by remember { mutableStateOf(note) }
    R0_2.h(onDismiss, { onSave(text) }, null, title, false) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = androidx.compose.foundation.layout.c_2.c(V.q_2, 1.0f),
        )
    }
}

// Relative time label such as "5 min ago"; empty when no timestamp is set.
private fun ago(at: Long, now: Long = System.currentTimeMillis()): String {
    // Integer division drops partial minutes, so 150000 ms is 2 min, and a timestamp later than
    // now gives a negative count that reads as "just now".
    val minutes = (now - at) / 60000

    // A zero or negative timestamp means unset and wins over the minutes computed above.
    return if (at <= 0) {
        ""
    } else if (minutes < 1) {
        "just now"
    } else if (minutes < 60) {
        minutes.toString() + " min ago"
    } else if (minutes < 1440) {
        (minutes / 60).toString() + " h ago"
    } else {
        (minutes / 1440).toString() + " d ago"
    }
}

/*
 * Drives JournalRepository and ReportsRepository from DataLayer with no UI. The writes land on
 * other threads, so each check polls the symptom DAO or a repository flow through await. The tests
 * cover how entries group by day, how only the newest template keeps its mark, and what a report
 * over a date range counts.
 */
package com.elmezo.papaya.data

import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.model.report.NewReportModel
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JournalDataTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    @Test
    fun savedEntryIsReadBackByItsDay() {
        val day = LocalDate.of(2025, 3, 14)
        data.journal.addNewSymptom(SymptomModel(id = "s1", associatedDate = day, painLevel = 4f))

        // Polls until the flow holds a day equal to the entry's date; await hands that day back
        // once it is found, so no null check follows.
        val journalDay = await { data.journal.readJournalEntriesFlow.value.firstOrNull { it.date == day } }
        assertEquals(listOf("s1"), journalDay.entries.map { it.id })
    }

    @Test
    fun newTemplateReplacesThePreviousOne() {
        data.journal.addNewSymptom(SymptomModel(id = "old", isTemplate = 1))
        await { data.symptomDao.getById("old") }
        data.journal.addNewSymptom(SymptomModel(id = "new", isTemplate = 1))
        await { data.symptomDao.getById("new") }

        // Adding a second template is expected to drop the first one to isTemplate 0, while the
        // second is what getTemplateEntry returns.
        await { data.symptomDao.getById("old")?.takeIf { it.isTemplate == 0 } }
        assertEquals("new", await { data.symptomDao.getTemplateEntry() }.id)
    }

    @Test
    fun reportCountsEntriesByTheDayTheyAreFor() {
        val lastWeek = LocalDate.now().minusDays(7)
        // Logged today for a day last week: the report of last week holds it.
        data.journal.addNewSymptom(SymptomModel(id = "late", associatedDate = lastWeek, painLevel = 6f))
        await { data.symptomDao.getById("late") }

        data.reports.createReport(NewReportModel(startDate = lastWeek.minusDays(1), endDate = lastWeek.plusDays(1)))

        val report = await { data.reports.reportsFlow.first().firstOrNull() }
        assertEquals(1, report.summary.numberOfEntries)
        assertEquals(6f, report.summary.maximumPainLevel)
    }
}

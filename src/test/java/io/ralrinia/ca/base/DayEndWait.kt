package io.ralrinia.ca.base

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * The app reads a brand's hours as UTC times of today, and the seeds' brands are open all day
 * (00:00-23:59) with 15-minute pickup slots: from 23:45 UTC no slot is left and the day's hours
 * end. A run started in the day's last minutes waits until 00:02 UTC, when the new day's hours
 * hold again. Surefire registers it as a listener (pom.xml).
 */
class DayEndWait : RunListener() {
    override fun testRunStarted(description: Description?) {
        val now = LocalTime.now(ZoneOffset.UTC)
        val resume = LocalTime.of(0, 2)
        if (now.isAfter(LocalTime.of(23, 35)) || now.isBefore(resume)) {
            val wait = Duration.between(now, resume).let { if (it.isNegative) it.plusDays(1) else it }
            println("Waiting ${wait.seconds} s for 00:02 UTC: the seeds' brand hours end with the UTC day")
            Thread.sleep(wait.toMillis())
        }
    }
}

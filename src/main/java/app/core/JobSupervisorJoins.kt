package app.core

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * JobSupervisor.java is the app's copy of kotlinx.coroutines' JobImpl (a completable job whose
 * cancellation completes it at once), the job that Job() returns; its users get the real one.
 */
typealias JobSupervisor = CompletableJob

fun JobSupervisor(): JobSupervisor = Job()

package net.alvenex.tv.phone

import android.app.job.JobParameters
import android.app.job.JobService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlertJob : JobService() {

    companion object {
        @Volatile var running = false
    }

    private var job: Job? = null

    override fun onStartJob(params: JobParameters): Boolean {
        // The work runs off the main thread; the job reports itself finished when done.
        job = CoroutineScope(Dispatchers.Default).launch {
            jobFinished(params, false)
        }
        // True keeps the job held after returning, until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        job?.cancel()
        // False asks the system not to reschedule a stopped job.
        return false
    }
}

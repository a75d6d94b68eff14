package pip

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational

// Shrinks the activity into a 16:9 picture-in-picture window; devices before API 26 have none.
fun enterPip(activity: Activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    runCatching {
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
    }
}

/*
 * Builds the home-screen widget: a search shortcut plus up to four studying courses, each with a
 * title, a rounded cover bitmap and a click intent, all in one RemoteViews layout. onUpdate calls
 * updateAppWidget once per widget id with no course list, so the courses are read from
 * CourseLocalHelper. Callers that already have a list can pass it, and can pass a null id to
 * update every instance of this provider. Cover images load in a GlobalScope coroutine: each
 * course slot starts its own Glide request, the results are awaited in slot order, and only then
 * are the click intents set and the views pushed. Empty slots and failed loads show a bundled
 * default cover.
 */
package com.eltalix.yanxishe.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SizeF
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.database.model.CourseStudyingModel
import com.eltalix.yanxishe.login.R
import com.eltalix.yanxishe.modules.course.tool.CourseLocalHelper
import app.common.AppContextHolder
import app.common.ScreenUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class EltalixAppWidget : AppWidgetProvider() {
    private val tag = "EltalixAppWidget"

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        EltaLixLog.logVerboseFormat(tag, "onUpdate")
        for (appWidgetId in appWidgetIds) {
            // Each id gets its own call with a null list, so every id triggers its own load of the
            // studying courses and its own coroutine.
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId,
                null
            )
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    companion object {
        /**
         * Points the intent at this app's own package with the trampoline action and the search
         * URI. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that matches it. From
         * Android 12 (S) a mutability flag must be given explicitly, so FLAG_MUTABLE is added only
         * there.
         */
        private fun buildSearchIntent(context: Context): PendingIntent {
            val intent = Intent()
            intent.setPackage(AppContextHolder.getInstance().getContext().packageName)
            intent.action = "com.eltalix.yanxishe.shortcuts.trampoline"
            intent.data = Uri.parse("yanxishe://shortcuts/search")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return PendingIntent.getActivity(
                context,
                1,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        /**
         * The course page URL travels as the "url" extra and is null for slots with no course.
         * PendingIntent matching ignores extras, so the four course intents differ only by the
         * request code passed as index.
         */
        private fun buildCourseIntent(context: Context, url: String?, index: Int): PendingIntent {
            val bundle = Bundle()
            bundle.putString("url", url)
            val intent = Intent()
            intent.setPackage(AppContextHolder.getInstance().getContext().packageName)
            intent.action = "com.eltalix.yanxishe.shortcuts.trampoline"
            intent.putExtras(bundle)
            intent.data = Uri.parse("yanxishe://shortcuts/course")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            return PendingIntent.getActivity(
                context,
                index,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        /**
         * Returns right after launching the coroutine, so the widget is updated some time after
         * this call returns. Pass a null appWidgetId to update all instances, and a null
         * courseList to load courses locally.
         */
        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int?,
            courseList: List<CourseStudyingModel>?
        ) {
            // This single RemoteViews is mutated both here and inside the coroutine, and it is the
            // object finally sent to the widget manager.
            val views = RemoteViews(context.packageName, R.layout.eltalix_app_widget)

            // The search click is set synchronously, before any cover loading starts.
            views.setOnClickPendingIntent(
                R.id.ll_search,
                buildSearchIntent(context)
            )

            // The map holds a single size, 270x300, and stores a reference to the same views
            // object, so later changes to views also show up when RemoteViews(sizeFMaps) is built
            // on Android 12 and above.
            val sizeFMaps = mutableMapOf<SizeF, RemoteViews>()

            sizeFMaps[SizeF(270f, 300f)] = views

            val studyingCourses = courseList ?: CourseLocalHelper.loadStudyingCourses()
            // Holds the screen width in pixels, not a density, and is the basis for the cover
            // size.
            val density = ScreenUtils.getInstance().getScreenWidth(context)
            // Width of one cover: the screen width minus 46dp, 10dp and 10dp margins on each side,
            // split into four columns. For example, a 1080px screen at density 3 gives 1080 - 276
            // - 60 - 60 = 684, and 684 / 4 = 171px.
            val courseWidth =
                ((density - ScreenUtils.getInstance().dpToPx(46) * 2 - ScreenUtils.getInstance().dpToPx(10f) * 2 - ScreenUtils.getInstance().dpToPx(
                    10f
                ) * 2) / 4f).toInt()
            // Cover height is 1.25 times the width, so 171px becomes 213px after truncation.
            val courseW4H3 = (courseWidth * 1.25f).toInt()

            // The launch returns at once, so the blocking Glide get calls below run on background
            // threads rather than the caller's thread.
            GlobalScope.launch {
                // Fallback cover used when a course image is missing or fails to load
                val bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.bg_eltalix_default_075
                )

                // Page URLs for the four slots. A slot with no course keeps null, and that null is
                // passed to its click intent.
                var course1: String? = null
                var course2: String? = null
                var course3: String? = null
                var course4: String? = null


                // A slot with no course keeps a null Deferred, and the await step replaces it with
                // the default cover.
                var bitmapDeferred1: Deferred<Bitmap>? = null
                var bitmapDeferred2: Deferred<Bitmap>? = null
                var bitmapDeferred3: Deferred<Bitmap>? = null
                var bitmapDeferred4: Deferred<Bitmap>? = null

                // Only indices 0 to 3 are handled, so courses past the fourth are ignored. An
                // empty list leaves every slot with the layout's title and the default cover.
                studyingCourses.forEachIndexed { index, courseModel ->
                    when (index) {
                        0 -> {
                            // Each async runs as a child of the launch, so all four requests load
                            // at the same time. Glide resizes the cover to courseWidth x
                            // courseW4H3 with 20px rounded corners. get blocks for up to 5
                            // seconds, and a timeout or any other error returns the default bitmap
                            // instead.
                            bitmapDeferred1 = async {
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(courseModel.cover_image)
                                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                        .submit(courseWidth, courseW4H3)
                                        .get(5, TimeUnit.SECONDS)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    bitmap
                                }
                            }
                            // Titles are set now but reach the widget only when the views are
                            // pushed at the end.
                            views.setTextViewText(R.id.tv_title1, courseModel.course_title)
                            course1 = courseModel.page_url

                        }
                        1 -> {
                            bitmapDeferred2 = async {
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(courseModel.cover_image)
                                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                        .submit(courseWidth, courseW4H3)
                                        .get(5, TimeUnit.SECONDS).apply {
                                            // Only slot two logs the height of its loaded bitmap.
                                            EltaLixLog.logVerboseFormat("EltalixAppWidget", "bitmapDeferred2", this.height)
                                        }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    bitmap
                                }
                            }
                            views.setTextViewText(R.id.tv_title2, courseModel.course_title)
                            course2 = courseModel.page_url
                        }
                        2 -> {
                            bitmapDeferred3 = async {
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(courseModel.cover_image)
                                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                        .submit(courseWidth, courseW4H3)
                                        .get(5, TimeUnit.SECONDS)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    bitmap
                                }
                            }
                            views.setTextViewText(R.id.tv_title3, courseModel.course_title)
                            course3 = courseModel.page_url
                        }
                        3 -> {
                            bitmapDeferred4 = async {
                                try {
                                    Glide.with(context)
                                        .asBitmap()
                                        .load(courseModel.cover_image)
                                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                                        .submit(courseWidth, courseW4H3)
                                        .get(5, TimeUnit.SECONDS)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    bitmap
                                }
                            }
                            views.setTextViewText(R.id.tv_title4, courseModel.course_title)
                            course4 = courseModel.page_url
                        }
                    }
                }


                // Awaiting in order costs about as long as the slowest request, since every
                // request has already started. An exception anywhere in this block skips the
                // remaining steps, including the widget update.
                try {
                    val bitmap1 = bitmapDeferred1?.await() ?: bitmap
                    views.setImageViewBitmap(R.id.img_course_cover1, bitmap1)
                    val bitmap2 = bitmapDeferred2?.await() ?: bitmap
                    views.setImageViewBitmap(R.id.img_course_cover2, bitmap2)
                    val bitmap3 = bitmapDeferred3?.await() ?: bitmap
                    views.setImageViewBitmap(R.id.img_course_cover3, bitmap3)
                    val bitmap4 = bitmapDeferred4?.await() ?: bitmap
                    views.setImageViewBitmap(R.id.img_course_cover4, bitmap4)

                    // Each slot gets request code 1 to 4, so FLAG_CANCEL_CURRENT on one slot's
                    // intent does not replace another slot's. Code 1 is also used by the search
                    // intent, which differs by its data URI.
                    views.setOnClickPendingIntent(
                        R.id.fl_course4,
                        buildCourseIntent(context, course4, 4)
                    )
                    views.setOnClickPendingIntent(
                        R.id.fl_course1,
                        buildCourseIntent(context, course1, 1)
                    )
                    views.setOnClickPendingIntent(
                        R.id.fl_course2,
                        buildCourseIntent(context, course2, 2)
                    )
                    views.setOnClickPendingIntent(
                        R.id.fl_course3,
                        buildCourseIntent(context, course3, 3)
                    )


                    // With an id, Android 12 and above receive the size-mapped RemoteViews and
                    // older versions receive the plain views. Without an id, the plain views are
                    // sent to every instance of this provider through its ComponentName.
                    if (appWidgetId != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            appWidgetManager.updateAppWidget(appWidgetId, RemoteViews(sizeFMaps))
                        } else {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                        }
                    } else {
                        val widget = ComponentName(context, EltalixAppWidget::class.java)
                        appWidgetManager.updateAppWidget(widget, views)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


    }
}

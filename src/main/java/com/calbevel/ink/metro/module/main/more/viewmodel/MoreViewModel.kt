/*
 * Backs a "more" menu. It turns the section menu into item models and builds a list of puzzle and
 * newsstand items gated by feature flags. It maps item clicks to an access check through the
 * entitlement interactor. Click subjects are handed to the item models, and their output comes
 * back through sectionClicks and itemStream, with each click tracked in analytics on the way. It
 * also mirrors session status into loggedIn, keeps an onboarding flag in shared preferences, and
 * removes two named folders from app storage.
 */
package com.calbevel.ink.metro.module.main.more.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import java.io.File
import java.util.Locale
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.ExternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModelFactory
import uicomponents.model.auth.LoggedOut
import unnamed.AccessResult
import unnamed.Analytics
import unnamed.BuildConfig
import unnamed.EntitlementInteractor
import unnamed.FeatureFlagManager
import unnamed.ItemClick
import unnamed.MetroErrorUtil
import unnamed.MoreItem
import unnamed.MoreItemType
import unnamed.Origin
import unnamed.R
import unnamed.SectionInteractor
import unnamed.t97

class MoreViewModel(
    private val sectionInteractor: SectionInteractor,
    private val entitlementInteractor: EntitlementInteractor,
    private val sectionItemModelFactory: SectionItemModelFactory,
    private val sessionManager: BaseSessionManager,
    private val featureFlagManager: FeatureFlagManager,
    private val preferences: SharedPreferences,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

	val sectionClickSubject = t97.f<SectionClick>()
	private val settingsClickSubject = t97.f<Unit>()
	private val itemClickSubject = t97.f<ItemClick>()
	/**
	 * Stays null until the session status stream first emits. After that it is true for any status
	 * other than LoggedOut.
	 */
	var loggedIn: Boolean? = null

	/**
	 * doOnNext runs once per subscription chain, so two observers of sectionClicks send two
	 * tracking events per click.
	 */
	val sectionClicks = sectionClickSubject
			.hide()
			.doOnNext { trackSectionClick(it.title) }

	val settingsClicks: Observable<Unit> = settingsClickSubject.hide()

	val sections = sectionInteractor.sectionMenu()
			.map { menu ->
				menu.sections.map {
					// Each section model is given sectionClickSubject, the source of
					// sectionClicks.
					sectionItemModelFactory.itemModelFrom(it, sectionClickSubject)
				}
			}

	val itemStream = itemClickSubject
			.hide()
			.doOnNext { trackPremiumClick(it.title.lowercase(Locale.ENGLISH).replace("'", "")) }
			.map { click ->
				click.allowed = when (click.title) {
					metroErrorUtil.getString(R.string.puzzles) -> entitlementInteractor.checkAccess()
					metroErrorUtil.getString(R.string.newsstand) -> entitlementInteractor.checkSollarioAccess()
					metroErrorUtil.getString(R.string.target_time) -> entitlementInteractor.checkAccess()
					metroErrorUtil.getString(R.string.mini_crossword) -> entitlementInteractor.checkAccess()
					else -> AccessResult.FAIL
				}.let { it == AccessResult.OK }
				click
			}

	/**
	 * The list is built once, at construction, so the flag and BuildConfig values read then stay
	 * fixed for the view model's life. Observable.just gives the same list to each subscriber.
	 */
	val puzzleItems: Observable<List<MoreItem>> =
        ArrayList<MoreItem>().apply {

            // The puzzles entry is always first. Its text resource switches to the sudoku variant
            // only when ENABLE_SUDOKU is set.
            add(
                MoreItem(
                    MoreItemType.PUZZLES,
                    R.drawable.puzzles,
                    if (BuildConfig.ENABLE_SUDOKU) {
                        R.string.daily_crosswords_sudoku
                    } else {
                        R.string.daily_crosswords
                    },
                    R.string.puzzles,
                    itemClickSubject
                )
            )

            if (featureFlagManager.isEnabled("is_android_target_time_enabled")) {
                add(
                    MoreItem(
                        MoreItemType.TARGET_TIME,
                        R.drawable.ic_target_time,
                        R.string.daily_target_time,
                        R.string.target_time,
                        itemClickSubject
                    )
                )
            }

            if (featureFlagManager.isEnabled("is_android_mini_crossword_enabled")) {
                add(
                    MoreItem(
                        MoreItemType.MINI_CROSSWORD,
                        R.drawable.ic_mini_crossword,
                        R.string.mini_crossword_title,
                        R.string.mini_crossword,
                        itemClickSubject
                    )
                )
            }

            // The newsstand entry is always added last, so the list holds two to four items. The
            // flag only chooses SOLLARIO or SOLLARIO_DISABLED as its type.
            add(
                if (featureFlagManager.isEnabled("is_android_sollario_enabled")) {
                    MoreItem(
                        MoreItemType.SOLLARIO,
                        R.drawable.todays_paper,
                        R.string.newsstand,
                        itemClicks = itemClickSubject
                    )
                } else {
                    MoreItem(
                        MoreItemType.SOLLARIO_DISABLED,
                        R.drawable.todays_paper,
                        R.string.newsstand,
                        itemClicks = itemClickSubject
                    )
                }
            )

        }.toList().let { Observable.just(it) }

	/**
	 * Keeps loggedIn in step with session status while the subscription lives.
	 */
	init {
		disposables.c(
				sessionManager.sessionStatusChange.subscribe { loggedIn = it != LoggedOut }
		)
	}

    /**
     * Only these two folders directly under filesDir are checked, and missing ones are skipped.
     */
    fun deleteLegacyDirs(context: Context) {
        val filesDir = context.filesDir

        val gazetteDir = File(filesDir, "Gazette")
        if (gazetteDir.exists()) {
            deleteRecursively(gazetteDir)
        }

        val courierDir = File(filesDir, "Daily Courier")
        if (courierDir.exists()) {
            deleteRecursively(courierDir)
        }
    }

    /**
     * Deletes depth-first, children before the folder itself, because File.delete does not remove
     * a non-empty directory. When listFiles returns null, only the delete of dir is attempted.
     */
    fun deleteRecursively(dir: File) {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { deleteRecursively(it) }
        }

        dir.delete()
    }

	fun onSettingsClick() {
        analytics.trackEvent("settings", "click")
		// Tracking comes first, so the event is sent even when nothing observes settingsClicks.
		settingsClickSubject.onNext(Unit)
	}

	fun onExternalSectionClick(sectionClick: ExternalSectionClick) {
		// Spaces are stripped from the title, so "World News" produces the event ViewWorldNews.
		analytics.track(Analytics.Event("View${ sectionClick.title.replace(" ", "") }"))
	}

	private fun trackPremiumClick(itemName: String) {
        analytics.trackAction("premium content", "click", itemName, null)
	}

	private fun trackSectionClick(sectionName: String) {
        analytics.trackAction("navigation", "section click", sectionName, null)
    }

    fun isCategoryOnboardingDisplayed(): Boolean {
        // Returns false when the key has never been written.
        return preferences.getBoolean("pn_category_onboarding_displayed", false)
    }

    fun setCategoryOnboardingDisplayed(value: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // later isCategoryOnboardingDisplayed call sees the new value.
        preferences.edit().putBoolean("pn_category_onboarding_displayed", value).apply()
    }

    fun openMiniCrossword() {
        analytics.track(Analytics.Event("ViewMiniCrossword"))
    }

    fun openDailyPuzzles() {
        analytics.track(Analytics.Event("ViewDailyPuzzles"))
    }

    fun openTargetTime() {
        analytics.track(Analytics.Event("ViewTargetTime"))
    }

    fun openTodayNewspaper() {
        analytics.track(Analytics.Event("ViewTodayNewspaper"))
    }

    fun openBrowse() {
        analytics.trackScreen("browse", Origin.DEFAULT.withLabel("utility"))
    }

}

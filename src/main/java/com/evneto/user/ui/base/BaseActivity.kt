/*
 * Supplies shared behaviour for activities that act as MVP views. It applies the cached language
 * to the base context before creation, then locks the screen to portrait and prepares a progress
 * dialog in onCreate. It also offers the view callbacks that drive toasts, snackbars, loading and
 * logout. showLoading and hideLoading rely on the dialog made in onCreate and do nothing before it
 * exists. Failures in locale setup and in network checks are recorded through the session store
 * instead of being thrown, and the code falls back to the unchanged context or to false.
 */
package com.evneto.user.ui.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.evneto.user.R
import com.evneto.user.common.KampusApplication
import com.evneto.user.ui.auth.login.view.LoginActivity
import app.mvp.base.MvpView
import java.util.Locale

abstract class BaseActivity : AppCompatActivity(), MvpView {

    @JvmField
    var progressDialog: ProgressDialog? = null

    /**
     * Sends the user back to the login screen.
     */
    override fun handleUnauthorized() {
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the whole current task, so login becomes the
        // only activity and back cannot return to a signed-in screen.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
    }

    override fun showErrorMessage(message: String) {
        // An empty message is dropped. Any other message is shown as a short toast near the top,
        // 120 pixels down.
        if (message != "") {
            val toast = Toast.makeText(this@BaseActivity, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 120)
            toast.show()
        }
    }

    override fun showErrorRes(@StringRes messageRes: Int) {
        val message = getString(messageRes)
        // Shows the same toast as showErrorMessage, but the text comes from a resource; a resource
        // whose text is empty shows nothing.
        if (message != null && message != "") {
            val toast = Toast.makeText(this@BaseActivity, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 120)
            toast.show()
        }
    }

    override fun showLoading() {
        // The dialog exists only after onCreate. Showing a dialog for a finishing or destroyed
        // activity can fail because its window is gone, so those cases are skipped, and any
        // remaining exception is swallowed.
        if (progressDialog != null && !isFinishing && !isDestroyed) {
            progressDialog?.let {
                try {
                    it.show()
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    /**
     * Runs before onCreate, so the locale set here applies to every resource lookup the activity
     * makes.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context = newBase
        if (newBase != null) {
            val lang = KampusApplication
                    .instance
                    .appComponent
                    .cacheStore
                    .language
            try {
                // Builds the locale from the cached language code. Also setting the layout
                // direction lets right-to-left languages mirror the layout. On any failure the
                // original newBase is passed on unchanged.
                val locale = Locale(lang)
                Locale.setDefault(locale)
                val config = newBase.resources.configuration
                config.setLocale(locale)
                config.setLayoutDirection(locale)
                context = newBase.createConfigurationContext(config)
            } catch (e: Exception) {
                e.printStackTrace()
                KampusApplication
                        .instance
                        .appComponent
                        .sessionStore
                        .recordException(e)
            }
        }
        super.attachBaseContext(context)
    }

    override fun onViewDestroyed() {}

    override fun isAttached(): Boolean {
        // Returns false once the activity is finishing or destroyed, so callers can skip UI work.
        return !(isFinishing || isDestroyed)
    }

    open fun hideKeyboard() {
        // The keyboard can only be hidden through a window token, taken here from the focused
        // view. With nothing focused the call does nothing.
        val focusedView = this.currentFocus
        if (focusedView != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    // region Activity methods
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subclass is locked to portrait. The dialog is only prepared here with the loading
        // text and is not shown.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        progressDialog = ProgressDialog(this@BaseActivity).apply {
            setMessage(getString(R.string.loading))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id belongs to the up arrow that setupToolbarTitle enables, and it acts like the
        // back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    // endregion

    // region UI related method

    open fun isNetworkAvailable(): Boolean {
        try {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and later, the active network's capabilities are checked for internet
            // access; older versions fall back to NetworkInfo. A missing network, missing
            // capabilities or any exception all end at the final false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                network?.let {
                    val capabilities = connectivityManager.getNetworkCapabilities(it)
                    capabilities?.let {
                        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            } else {
                connectivityManager.activeNetworkInfo?.let {
                    return it.isConnectedOrConnecting
                }
            }
        } catch (e: Exception) {
            KampusApplication
                    .instance
                    .appComponent
                    .sessionStore
                    .recordException(e)
        }
        return false
    }

    fun setupToolbar(toolbar: Toolbar?, @StringRes titleRes: Int) {
        setupToolbarTitle(toolbar, getString(titleRes))
    }

    fun setupToolbarTitle(toolbar: Toolbar?, title: String?) {
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(this, R.style.AppToolbar)
        }
        // A null or empty title leaves the action bar's existing title in place.
        delegate.setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            if (!title.isNullOrEmpty()) {
                this.title = title
            }
        }
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        val message = getString(messageRes)
        val snackBar = Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
        val white = ContextCompat.getColor(this, R.color.white)
        ((snackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(white)
        val snackBarView = snackBar.view
        snackBarView.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this, R.color.white))
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        snackBar.show()
    }

    override fun hideLoading() {
        progressDialog?.let {
            try {
                // Only a dialog that is showing gets dismissed. An IllegalArgumentException, which
                // dismiss can raise when the dialog's window is no longer attached, is ignored.
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: IllegalArgumentException) {
                // ignored
            }
        }
    }
}

/*
 * Collects the fields of a job post in a form. newIntent packs a topic id, one department id and a
 * department name. onCreate reads them and prefers a department id list when that extra exists.
 * Each of the four text inputs gets a watcher that clears its error once enough text is typed,
 * while validateField is the check that sets the error. The activity itself is passed to the
 * radio-group and submit listeners, with jobType, topicId and departmentIds exposed as fields.
 */
package com.evneto.user.ui.core.createpost.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evneto.user.R
import com.evneto.user.ui.base.BaseActivity
import app.createpost.listeners.JobPostSubmitListener
import app.createpost.listeners.JobTypeCheckedChangeListener
import app.ui.common.listeners.DialogUtils
import app.ui.common.listeners.TextWatcherAdapter

class JobPostActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Puts in a single department id only; the list extra that onCreate also accepts is not
         * set here.
         */
        fun newIntent(context: Context, postTopicId: Int, departmentId: Int, departmentName: String): Intent =
            Intent(context, JobPostActivity::class.java).apply {
                putExtra("key_post_topic_id", postTopicId)
                putExtra("key_department_id", departmentId)
                putExtra("key_department_names", departmentName)
            }
    }

    @JvmField var jobType = 0
    @JvmField var topicId = 0
    var departmentNames = ""
    @JvmField val departmentIds = ArrayList<Int>()

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The system back action runs only from the dialog's confirm callback, so dismissing the
        // dialog keeps the form open.
        DialogUtils.showConfirmationDialog(
            this,
            getString(R.string.discard_changes),
            getString(R.string.text_discard_changes)
        ) { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_post)

        departmentNames = intent.getStringExtra("key_department_names") ?: ""
        topicId = intent.getIntExtra("key_post_topic_id", DEFAULT_INDEX)
        // The id list wins when present; otherwise the single id is added; with neither,
        // departmentIds stays empty.
        if (intent.hasExtra("key_department_id_list")) {
            departmentIds.addAll(intent.getIntegerArrayListExtra("key_department_id_list")!!)
        } else if (intent.hasExtra("key_department_id")) {
            departmentIds.add(intent.getIntExtra("key_department_id", DEFAULT_INDEX))
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.tvDepartmentName).text = departmentNames
        findViewById<RadioGroup>(R.id.rgJobType).setOnCheckedChangeListener(
            JobTypeCheckedChangeListener(this)
        )

        val tilJobTitle = findViewById<TextInputLayout>(R.id.tilJobTitle)
        val etJobTitle = findViewById<TextInputEditText>(R.id.etJobTitle)
        attachErrorWatcher(tilJobTitle, etJobTitle)

        val tilSalary = findViewById<TextInputLayout>(R.id.tilSalary)
        val etSalary = findViewById<TextInputEditText>(R.id.etSalary)
        attachErrorWatcher(tilSalary, etSalary)

        val tilCompanyName = findViewById<TextInputLayout>(R.id.tilCompanyName)
        val etCompanyName = findViewById<TextInputEditText>(R.id.etCompanyName)
        attachErrorWatcher(tilCompanyName, etCompanyName)

        val tilJobDetails = findViewById<TextInputLayout>(R.id.tilJobDetails)
        val etJobDetails = findViewById<TextInputEditText>(R.id.etJobDetails)
        attachErrorWatcher(tilJobDetails, etJobDetails)

        findViewById<AppCompatButton>(R.id.btnPost).setOnClickListener(JobPostSubmitListener(this))
    }

    fun validateField(
        inputLayout: TextInputLayout,
        editText: TextInputEditText,
        errorMessageResId: Int
    ): Boolean {
        val value = editText.text.toString().trim()
        // Needs at least four characters after trimming: "abc " trims to "abc" and fails, "abcd"
        // passes. On success only the error flag is turned off.
        return if (value.isEmpty() || value.length < 4) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = getString(errorMessageResId)
            false
        } else {
            inputLayout.isErrorEnabled = false
            true
        }
    }

    fun attachErrorWatcher(inputLayout: TextInputLayout, editText: TextInputEditText) {
        editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the raw length with spaces, so any four characters clear the error;
                // validateField still trims on its next check.
                if (inputLayout.isErrorEnabled && s.length >= 4) {
                    inputLayout.isErrorEnabled = false
                }
            }
        })
    }
}

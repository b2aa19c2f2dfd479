/*
 * Declares the presenter contract for the institute screen: adding, deleting and updating an
 * institute entry, with grade optional and updates keyed by id.
 */
package app.institute

import app.mvp.base.MvpPresenter

interface InstitutePresenter : MvpPresenter<InstituteView> {
    fun addInstitute(
        name: String,
        study: String,
        degree: String,
        startDate: String,
        endDate: String,
        grade: String?
    )

    fun deleteInstitute(id: String)
    fun updateInstitute(
        id: String,
        name: String,
        study: String,
        degree: String,
        startDate: String,
        endDate: String,
        grade: String?) }

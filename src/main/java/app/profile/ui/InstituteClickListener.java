/*
 * Tied to one institute row, and forwards that row's InstituteInfo to the view holder's item click
 * listener when the row is tapped. The info is captured when the listener is created, so a row
 * rebound to other data needs a new listener to report the new institute.
 */
package app.profile.ui;

import android.view.View;

import app.profile.detail.model.InstituteInfo;

import kotlin.jvm.internal.Intrinsics;

public final class InstituteClickListener implements View.OnClickListener {
    public final InstituteViewHolder fragment;

    public final InstituteInfo instituteInfo;

    public InstituteClickListener(InstituteViewHolder instituteViewHolder, InstituteInfo instituteInfo2) {
        this.fragment = instituteViewHolder;
        this.instituteInfo = instituteInfo2;
    }

    @Override
    public final void onClick(View view) {
        InstituteViewHolder instituteViewHolder = this.fragment;
        InstituteInfo instituteInfo2 = this.instituteInfo;
        String str = "this$0";
        Intrinsics.checkNotNullParameter(instituteViewHolder, str);
        String str2 = "$instituteInfo";
        Intrinsics.checkNotNullParameter(instituteInfo2, str2);
        instituteViewHolder.itemClickListener.onItemClick(instituteInfo2);
    }
}

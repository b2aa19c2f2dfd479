/*
 * Handles the submit tap on the department picker. It turns the chosen department ids and names
 * into comma-separated text, logs the ids as an analytics event, then opens the next post screen
 * and finishes the picker. The topic type given at construction picks the target: type 2 opens the
 * job post screen, and any other value opens the general create-post screen with post type 6 and
 * the topic name read from the picker's own launch intent. Both targets receive the topic id, the
 * raw id list and the joined names.
 */
package app.department.list.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evneto.user.common.KampusApplication;
import com.evneto.user.ui.core.createpost.view.CreatePostActivity;
import com.evneto.user.ui.core.createpost.view.JobPostActivity;
import com.evneto.user.ui.core.postdepartment.view.DepartmentActivity;

import app.analytics.AppEventTracker;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DepartmentSubmitClickListener implements View.OnClickListener {
    public final DepartmentActivity activity;
    public final int topicType;

    public DepartmentSubmitClickListener(DepartmentActivity departmentActivity, int topicType) {
        this.activity = departmentActivity;
        this.topicType = topicType;
    }

    @Override
    public final void onClick(View view) {
        DepartmentActivity departmentActivity = this.activity;
        int type = this.topicType;
        Intrinsics.checkNotNullParameter(departmentActivity, "this$0");
        String namesText = departmentActivity.selectedDeptNames.toString();
        Intrinsics.checkNotNullExpressionValue(namesText, "selectedDepartmentNames.toString()");
        // strip the surrounding brackets of the list's string form
        String departmentNames = StringsKt.dropLast(StringsKt.drop(namesText, 1), 1);
        AppEventTracker eventTracker = KampusApplication.Companion.getInstance().getAppComponent().getSessionStore();
        Bundle bundle = new Bundle();
        String idsText = departmentActivity.selectedDeptIds.toString();
        Intrinsics.checkNotNullExpressionValue(idsText, "selectedDepartmentIds.toString()");
        // The ids are trimmed the same way, so ids 3 and 7 are logged as "3, 7" under the key
        // departments.
        bundle.putString("departments", StringsKt.dropLast(StringsKt.drop(idsText, 1), 1));
        eventTracker.logEvent("selected_network_post_department", bundle);
        if (type == 2) {
            int topicId = departmentActivity.postTopicId;
            ArrayList<Integer> departmentIds = departmentActivity.selectedDeptIds;
            Intrinsics.checkNotNullParameter(departmentActivity, "context");
            Intrinsics.checkNotNullParameter(departmentIds, "selectedDepartmentIds");
            Intrinsics.checkNotNullParameter(departmentNames, "selectedDepartmentNames");
            Intent intent = new Intent(departmentActivity, JobPostActivity.class);
            intent.putExtra("key_post_topic_id", topicId);
            intent.putExtra("key_department_id_list", departmentIds);
            intent.putExtra("key_department_names", departmentNames);
            departmentActivity.startActivity(intent);
            // Finishing here means the general create-post branch below never runs for type 2.
            departmentActivity.finish();
            return;
        }
        String stringExtra = departmentActivity.getIntent().getStringExtra("key_post_topic_name");
        // A missing topic name extra becomes an empty string, because the non-null check that
        // follows would throw on null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        int topicId = departmentActivity.postTopicId;
        ArrayList<Integer> departmentIds = departmentActivity.selectedDeptIds;
        Intrinsics.checkNotNullParameter(departmentActivity, "context");
        Intrinsics.checkNotNullParameter(stringExtra, "selectedTopicName");
        Intrinsics.checkNotNullParameter(departmentIds, "selectedDepartmentIds");
        Intrinsics.checkNotNullParameter(departmentNames, "selectedDepartmentNames");
        Intent intent = new Intent(departmentActivity, CreatePostActivity.class);
        intent.putExtra("key_post_type", 6);
        intent.putExtra("key_post_topic", topicId);
        intent.putExtra("key_post_topic_name", stringExtra);
        intent.putExtra("key_department_list", departmentIds);
        intent.putExtra("key_department_names", departmentNames);
        departmentActivity.startActivity(intent);
        departmentActivity.finish();
    }
}

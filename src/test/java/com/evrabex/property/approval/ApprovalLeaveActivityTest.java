/*
 * Drives the leave request screen under Robolectric against the fake server inherited from
 * ApprovalCase. Each test logs in and opens the screen through openLeave, then fills the type,
 * start and end pickers and the reason. It then checks either the application the server stored or
 * the toast that stopped the send. durationShown reads the computed duration together with its
 * unit label, so tests can poll for a value that appears later. lastApplication and applications
 * read what the screen actually sent.
 */
package com.evrabex.property.approval;

import android.view.View;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalLeaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import propertyapi.ApiError;
import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApprovalLeaveActivityTest extends ApprovalCase {

    /**
     * Logs in through the UI helper before the activity starts, then waits for a staff name to
     * appear. This ensures the screen's startup data has arrived before a test fills the form.
     */
    private ApprovalLeaveActivity openLeave() throws Exception {
        loginAs("13800000001", "abc123");
        ApprovalLeaveActivity leave = Robolectric.setupActivity(ApprovalLeaveActivity.class);
        waitShown(root(leave), "王经理");
        return leave;
    }

    /**
     * Joins the duration edit text with the unit label beside it, such as 1.4 and 天, into the
     * single string the tests compare. An empty result means no duration has been computed yet.
     */
    private static String durationShown(ApprovalLeaveActivity leave) {
        View duration = root(leave).findViewById(R.id.approval_leave_duration);
        return editIn(duration).getText().toString() + ((android.widget.TextView) duration.findViewById(R.id.option_selector_combo_icon)).getText();
    }

    @Test
    public void leaveWithImageAndCopiedPersonIsSentToTheApprover() throws Exception {
        final ApprovalLeaveActivity leave = openLeave();

        // Option 0 is the leave type counted in days, as the 1.4天 check below expects.
        pickOption(leave, R.id.approval_leave_type, 0);
        pickLeaveTime(leave, R.id.approval_leave_start_datetime, 2024, 3, 4, 9, 0);
        pickLeaveTime(leave, R.id.approval_leave_end_datetime, 2024, 3, 5, 12, 0);
        // 9:00-12:00 and 13:00-18:00 on the 4th, 9:00-12:00 on the 5th: 660 of a 480-minute day.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 660 / 480 = 1.375, shown to one decimal as 1.4; the test polls because the value
                // is filled in after the pick.
                return "1.4天".equals(durationShown(leave));
            }
        });
        editIn(root(leave).findViewById(R.id.approval_leave_reason)).setText("家中有事");

        // A local file with made-up contents: the upload path is what is checked, not the image.
        File photo = localFile(leave, "sick_note.jpg", "jpeg bytes of the note");
        attachImage(leave, R.id.approval_leave_images, photo);
        // Keeps the key the upload produced, so the submitted application can be checked to
        // reference exactly this upload.
        String key = waitForUpload(photo);
        // Waiting for one thumbnail makes sure the attachment is in the form before submit.
        waitForImages(leave, R.id.approval_leave_images, 1);

        // The add button of the copy-to row opens the staff picker; the person chosen there should
        // end up in ccList.
        root(leave).findViewById(R.id.approval_leave_personnel_copy_combo)
                .findViewById(R.id.personnel_selector_item_add).performClick();
        chooseStaff(leave, "周敏");
        waitShown(root(leave), "周敏");

        root(leave).findViewById(R.id.approval_leave_submit).performClick();
        // The screen finishing is the sign that the send succeeded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return leave.isFinishing();
            }
        });

        // Checks the stored application field by field. holidayDuration is in minutes (660) while
        // the screen showed days, and the image suffix comes from the file name.
        State.Application app = lastApplication();
        assertEquals("LEAVE", app.type);
        assertEquals("U1001", app.userId);
        assertEquals("H01", app.holidayId);
        assertEquals("2024-03-04 09:00:00", app.startTime);
        assertEquals("2024-03-05 12:00:00", app.endTime);
        assertEquals(660, app.holidayDuration);
        assertEquals("家中有事", app.holidayThem);
        assertEquals(1, app.images.size());
        assertEquals(key, app.images.get(0).urlName);
        assertEquals("jpg", app.images.get(0).suffix);
        assertEquals(Collections.singletonList("U1005"), app.ccList);

        // Logs in through the API as the approver and reads the pending list, to confirm the
        // application reached them with the same day-based duration text.
        apiLogin("13800000003", "Manager88");
        String pending = api("GET", "business/getApprovalPendingApplyByType?userId=U1003&type=REVIEWED_REVIEW&pageNo=1&pageSize=10", null).toString();
        assertTrue(pending, pending.contains("\"id\":\"" + app.id + "\"") && pending.contains("1.4天"));
    }

    @Test
    public void aFailedImageUploadIsReported() throws Exception {
        ApprovalLeaveActivity leave = openLeave();
        // Makes the upload token request fail with a 500; the server's message must then surface
        // unchanged as a toast.
        server.route("GET base/qiniu/token", (query, body) -> {
            throw new ApiError(500, "请稍后上传");
        });
        attachImage(leave, R.id.approval_leave_images, localFile(leave, "sick_note.jpg", "jpeg bytes of the note"));
        waitForToast("请稍后上传");
    }

    @Test
    public void leaveWithoutReasonIsRefusedBeforeSending() throws Exception {
        final ApprovalLeaveActivity leave = openLeave();
        pickOption(leave, R.id.approval_leave_type, 0);
        pickLeaveTime(leave, R.id.approval_leave_start_datetime, 2024, 3, 4, 9, 0);
        // A whole-day range, so a duration appears and only the reason is missing.
        pickLeaveTime(leave, R.id.approval_leave_end_datetime, 2024, 3, 4, 18, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !durationShown(leave).isEmpty();
            }
        });

        root(leave).findViewById(R.id.approval_leave_submit).performClick();
        // Validation runs on the click itself, with no waiting: the toast is already there, the
        // screen stays open and the server holds no application.
        assertEquals("请填写请假事由", ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        assertTrue(applications().isEmpty());
    }

    @Test
    public void durationFollowsTheLeaveTypesUnitAndAReversedRangeIsRefused() throws Exception {
        final ApprovalLeaveActivity leave = openLeave();
        // Option 2 counts in hours: 9:00 to 11:30 is 150 minutes, shown as 2.5小时.
        pickOption(leave, R.id.approval_leave_type, 2);
        pickLeaveTime(leave, R.id.approval_leave_start_datetime, 2024, 3, 4, 9, 0);
        pickLeaveTime(leave, R.id.approval_leave_end_datetime, 2024, 3, 4, 11, 30);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2.5小时".equals(durationShown(leave));
            }
        });
        // Switching back to the day type recomputes at once: 150 / 480 = 0.3125, shown as 0.3天.
        pickOption(leave, R.id.approval_leave_type, 0);
        assertEquals("0.3天", durationShown(leave));

        // An end before the start is refused when it is picked, with a toast.
        pickLeaveTime(leave, R.id.approval_leave_end_datetime, 2024, 3, 4, 8, 0);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        editIn(root(leave).findViewById(R.id.approval_leave_reason)).setText("调休");
        // Resetting the toasts here proves the next toast comes from the submit click, not from
        // the earlier pick.
        ShadowToast.reset();
        root(leave).findViewById(R.id.approval_leave_submit).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(applications().isEmpty());
    }
}

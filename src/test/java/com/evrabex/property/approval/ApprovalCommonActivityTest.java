package com.evrabex.property.approval;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalCommonActivity;
import com.evrabex.property.util.CameraUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;

import propertyapi.ApiError;
import propertyapi.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalCommonActivityTest extends ApprovalCase {

    @Test
    public void generalApplicationWithImageAndFileIsSentToItsFirstApprover() throws Exception {
        loginAs("13800000001", "abc123");
        final ApprovalCommonActivity common = Robolectric.setupActivity(ApprovalCommonActivity.class);
        waitShown(root(common), "陈志明");
        waitShown(root(common), "王经理");

        editIn(root(common).findViewById(R.id.approval_common_content)).setText("采购空调");
        editIn(root(common).findViewById(R.id.approval_common_detail)).setText("物业办公室空调两台");

        File photo = localFile(common, "room.jpg", "jpeg bytes of the room");
        attachImage(common, R.id.approval_common_image_combo, photo);
        String imageKey = waitForUpload(photo);
        waitForImages(common, R.id.approval_common_image_combo, 1);

        File quote = localFile(common, "quote.pdf", "%PDF quote");
        root(common).findViewById(R.id.file_selector_item_add).performClick();
        withText(latestDialog().getWindow().getDecorView(), "文件").performClick();
        Intent pick = shadowOf(common).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(common).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(quote)));
        String fileKey = waitForUpload(quote);
        waitShown(root(common), "quote.pdf");

        root(common).findViewById(R.id.approval_common_personnel_copy_combo)
                .findViewById(R.id.personnel_selector_item_add).performClick();
        chooseStaff(common, "李巡逻");

        root(common).findViewById(R.id.approval_common_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return common.isFinishing();
            }
        });

        State.Application app = lastApplication();
        assertEquals("TY", app.type);
        assertEquals("采购空调", app.content);
        assertEquals("物业办公室空调两台", app.detail);
        assertEquals(imageKey, app.images.get(0).urlName);
        assertEquals(fileKey, app.files.get(0).urlName);
        assertEquals("pdf", app.files.get(0).suffix);
        assertEquals("10B", app.files.get(0).size);
        assertEquals(Collections.singletonList("U1002"), app.ccList);
        assertEquals("U1004", app.flow.get(0).userId);
        assertEquals("审核中", app.flow.get(0).state);
    }

    @Test
    public void aDeletedAttachmentIsNotSent() throws Exception {
        loginAs("13800000001", "abc123");
        final ApprovalCommonActivity common = Robolectric.setupActivity(ApprovalCommonActivity.class);
        waitShown(root(common), "王经理");
        editIn(root(common).findViewById(R.id.approval_common_content)).setText("采购空调");
        editIn(root(common).findViewById(R.id.approval_common_detail)).setText("物业办公室空调两台");

        attachImage(common, R.id.approval_common_image_combo, localFile(common, "stain.jpg", "jpeg of the stain"));
        waitForImages(common, R.id.approval_common_image_combo, 1);
        ViewGroup grid = root(common).findViewById(R.id.approval_common_image_combo).findViewById(R.id.combo_image_selector_rv);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        File wall = localFile(common, "wall.jpg", "jpeg of the wall");
        attachImage(common, R.id.approval_common_image_combo, wall);
        String imageKey = waitForUpload(wall);
        waitForImages(common, R.id.approval_common_image_combo, 1);

        pickFile(common, localFile(common, "price.pdf", "%PDF price"));
        waitShown(root(common), "price.pdf");
        root(common).findViewById(R.id.file_selector_item_del).performClick();
        File spec = localFile(common, "spec.docx", "docx spec");
        pickFile(common, spec);
        String fileKey = waitForUpload(spec);
        waitShown(root(common), "spec.docx");
        settle();
        assertFalse(shows(root(common), "price.pdf"));

        root(common).findViewById(R.id.approval_common_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return common.isFinishing();
            }
        });
        State.Application app = lastApplication();
        assertEquals(1, app.images.size());
        assertEquals(imageKey, app.images.get(0).urlName);
        assertEquals(1, app.files.size());
        assertEquals(fileKey, app.files.get(0).urlName);
    }

    @Test
    public void aDeleteTappedTwiceBeforeTheNextLayoutRemovesOneEntry() throws Exception {
        loginAs("13800000001", "abc123");
        ApprovalCommonActivity common = Robolectric.setupActivity(ApprovalCommonActivity.class);
        waitShown(root(common), "王经理");
        View copies = root(common).findViewById(R.id.approval_common_personnel_copy_combo);
        copies.findViewById(R.id.personnel_selector_item_add).performClick();
        chooseStaff(common, "李巡逻", "周敏");
        settle();
        View delete = copies.findViewById(R.id.personnel_item_del);
        delete.performClick();
        delete.performClick();
        settle();
        assertTrue(shows(copies, "李巡逻") != shows(copies, "周敏"));

        pickFile(common, localFile(common, "price.pdf", "%PDF price"));
        waitShown(root(common), "price.pdf");
        delete = root(common).findViewById(R.id.file_selector_item_del);
        delete.performClick();
        delete.performClick();
        settle();
        assertFalse(shows(root(common), "price.pdf"));
    }

    @Test
    public void aFailedUploadIsReported() throws Exception {
        loginAs("13800000001", "abc123");
        ApprovalCommonActivity common = Robolectric.setupActivity(ApprovalCommonActivity.class);
        waitShown(root(common), "王经理");
        server.route("GET base/qiniu/token", (query, body) -> {
            throw new ApiError(500, "上传服务不可用");
        });
        attachImage(common, R.id.approval_common_image_combo, localFile(common, "stain.jpg", "jpeg of the stain"));
        waitForToast("上传服务不可用");
    }

    private static void pickFile(Activity host, File file) {
        settle();
        root(host).findViewById(R.id.file_selector_item_add).performClick();
        withText(latestDialog().getWindow().getDecorView(), "文件").performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAndSent() throws Exception {
        loginAs("13800000001", "abc123");
        final ApprovalCommonActivity common = Robolectric.setupActivity(ApprovalCommonActivity.class);
        waitShown(root(common), "王经理");
        editIn(root(common).findViewById(R.id.approval_common_content)).setText("修补墙面");
        editIn(root(common).findViewById(R.id.approval_common_detail)).setText("二楼走廊墙面脱落");

        settle();
        withText(root(common).findViewById(R.id.approval_common_image_combo), "+").performClick();
        withText(latestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent capture = shadowOf(common).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.evrabex.property.fileprovider", output.getAuthority());
        // The camera app writes the photo through that Uri into the file behind it.
        File photo = new File(CameraUtils.getCameraPhotoPath());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("jpeg bytes from the camera".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(common).receiveResult(capture, Activity.RESULT_OK, null);
        String key = waitForUpload(photo);
        waitForImages(common, R.id.approval_common_image_combo, 1);

        root(common).findViewById(R.id.approval_common_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return common.isFinishing();
            }
        });
        assertEquals(key, lastApplication().images.get(0).urlName);
    }
}

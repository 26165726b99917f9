package com.evrabex.property.approval;

import android.app.Activity;
import android.widget.EditText;

import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalChapterActivity;
import com.evrabex.property.approval.widget.EditorComboView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;

import propertyapi.State;

import static org.junit.Assert.assertEquals;

public class ApprovalChapterActivityTest extends ApprovalCase {

    @Test
    public void sealApplicationIsSentWithItsDepartmentAndSeal() throws Exception {
        loginAs("13800000001", "abc123");
        final ApprovalChapterActivity seal = Robolectric.setupActivity(ApprovalChapterActivity.class);
        waitShown(root(seal), "王经理");

        pickOption(seal, R.id.approval_chapter_department, 1);
        editIn(root(seal).findViewById(R.id.approval_chapter_operator)).setText("张维修");
        editIn(root(seal).findViewById(R.id.approval_chapter_document_name)).setText("维保合同");
        editIn(root(seal).findViewById(R.id.approval_chapter_document_num)).setText("2");
        pickOption(seal, R.id.approval_chapter_document_type, 2);
        pickOption(seal, R.id.approval_chapter_type, 1);
        pickDay(seal, R.id.approval_chapter_date, 2024, 3, 8, "确定");
        editIn(root(seal).findViewById(R.id.approval_chapter_remark)).setText("加急");
        root(seal).findViewById(R.id.approval_chapter_personnel_copy_combo)
                .findViewById(R.id.personnel_selector_item_add).performClick();
        chooseStaff(seal, "陈志明");

        root(seal).findViewById(R.id.approval_chapter_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seal.isFinishing();
            }
        });

        State.Application app = lastApplication();
        assertEquals("YZ", app.type);
        assertEquals("D02", app.propertyInfoId);
        assertEquals("张维修", app.name);
        assertEquals("维保合同", app.fileName);
        assertEquals("2", app.fileNum);
        assertEquals("合同类", app.fileType);
        assertEquals("合同章", app.fileSeal);
        assertEquals("2024-03-08", app.useDateTime);
        assertEquals("加急", app.remark);
        assertEquals(Collections.singletonList("U1004"), app.ccList);
        assertEquals("U1003", app.flow.get(0).userId);
    }

    @Test
    public void anEditorKeepsToTheMaxLengthItsLayoutSets() {
        Activity page = Robolectric.setupActivity(Activity.class);
        EditorComboView editor = new EditorComboView(page,
                Robolectric.buildAttributeSet().addAttribute(R.attr.comboMaxLength, "4").build());
        EditText input = editIn(editor);
        input.setText("维保合同二份");
        assertEquals("维保合同", input.getText().toString());
    }
}

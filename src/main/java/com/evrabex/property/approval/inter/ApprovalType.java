package com.evrabex.property.approval.inter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface ApprovalType {

    String MARK = "MARK";

    String CREATE = "CREATE";

    String REVIEWED_PASSED = "REVIEWED_PASSED";

    String REVIEWED_REVIEW = "REVIEWED_REVIEW";

}

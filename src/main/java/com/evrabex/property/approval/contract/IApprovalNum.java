/*
 * Reports a list's item count, tagged so one receiver can tell several lists apart.
 */
package com.evrabex.property.approval.contract;

public interface IApprovalNum {
    void notifyApprovalNum(int tag, int num);
}

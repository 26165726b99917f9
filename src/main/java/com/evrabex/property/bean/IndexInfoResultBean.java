/*
 * Pairs a task summary and a property summary into one object, each kept as the DataBean nested in
 * its own result class. Neither the constructor nor the setters check for null, so either part may
 * be missing.
 */
package com.evrabex.property.bean;

public class IndexInfoResultBean {
    private IndexTaskInfoResultBean.DataBean taskResultBean;
    private PropertyInfoResultBean.DataBean propertyResultBean;

    public IndexTaskInfoResultBean.DataBean getTaskResultBean() {
        return taskResultBean;
    }

    public void setTaskResultBean(IndexTaskInfoResultBean.DataBean taskResultBean) {
        this.taskResultBean = taskResultBean;
    }

    public PropertyInfoResultBean.DataBean getPropertyResultBean() {
        return propertyResultBean;
    }

    public void setPropertyResultBean(PropertyInfoResultBean.DataBean propertyResultBean) {
        this.propertyResultBean = propertyResultBean;
    }

    /**
     * Both parts are given at construction, and the setters let one part be replaced later while
     * the other is kept.
     */
    public IndexInfoResultBean(IndexTaskInfoResultBean.DataBean taskResultBean, PropertyInfoResultBean.DataBean propertyResultBean) {
        this.taskResultBean = taskResultBean;
        this.propertyResultBean = propertyResultBean;
    }
}

/*
 * Department node from getDepartmentStaff that holds its staff in employeeVos.
 */
package com.evrabex.property.approval.bean;

import java.util.List;

/**
 * 部门
 */
public class Department {
  public String orgId;
  public String orgName;
  public List<Staff> employeeVos;
}

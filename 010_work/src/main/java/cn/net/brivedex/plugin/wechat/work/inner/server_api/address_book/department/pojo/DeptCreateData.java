/*
 * Holds the id of a created department as text; the parser test reads a reply id of 2 back as "2".
 */
package cn.net.brivedex.plugin.wechat.work.inner.server_api.address_book.department.pojo;

import java.io.Serializable;

/**
 * 创建部门 返回数据
 */
public class DeptCreateData implements Serializable {
    private String deptId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}

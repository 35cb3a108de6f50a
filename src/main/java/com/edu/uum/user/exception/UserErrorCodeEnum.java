/*
 * Defines the user module's error codes, each constant pairing a fixed numeric code with a Chinese
 * message and exposing both through CommonError. Codes are grouped by their leading digits: 1000xx
 * and 1010xx for account and login checks, and 200xxx for save, update and delete failures per
 * staff, student, parent and account module. The 2003xx codes cover import checks, 3000xx class
 * subject checks and 4000x password changes. Callers that need their own text call setMsg, which
 * builds a separate CommonError with the same code, so the shared constants stay fixed for every
 * caller.
 */
package com.edu.uum.user.exception;

import com.edu.common.base.exception.CommonError;

/**
 * 系统异常错误码定义类
 */
public enum UserErrorCodeEnum implements CommonError {

    /**
     * 用户模块 - 账号校验
     **/
    SCHOOL_ID_NOT_NULL(100001,"学校id不能为空"),
    GET_USER_OR_CODE_ERROR(100002,"获取二维码信息失败"),

    /**
     * 用户模块-系统管理员-成员登录
     **/
    SYSTEM_ADMIN_LOGIN_USER_NOT_EXIST_ERROR(101000, "登录账号不存在"),
    /**
     * Admin and staff login share message texts but not codes: 101000 and 101003 carry the same
     * text, so only getCode tells the two login paths apart.
     */
    SYSTEM_ADMIN_LOGIN_ACCOUNT_PASSWORD_ERROR(101001, "登录账号/密码错误"),
    SYSTEM_ADMIN_LOGIN_WITHOUT_AUTH_ERROR(101002, "未分配对应权限组"),

    /**
     * 用户模块 - 教工账号校验
     **/
    SYSTEM_USER_LOGIN_USER_NOT_EXIST_ERROR(101003, "登录账号不存在"),
    SYSTEM_USER_LOGIN_ACCOUNT_PASSWORD_ERROR(101004, "登录账号/密码错误"),
    SYSTEM_USER_LOGIN_OR_CODE_ERROR(101005, "二维码登录失败"),


    /**
     * 教师模块-信息保存
     **/
    TEACHER_SAVE_FAILED(200001, "教职工保存失败"),

    /**
     * 教师模块-信息修改
     **/
    TEACHER_UPDATE_FAILED(200002, "教职工修改失败"),

    /**
     * 教师模块-信息删除
     **/
    TEACHER_DELETE_FAILED(200003, "教职工删除失败"),

    /**
     * 学生模块-信息保存
     **/
    STUDENT_SAVE_FAILED(200080, "学生保存失败"),
    /**
     * 学生模块-信息修改
     **/
    STUDENT_UPDATE_FAILED(200081, "学生修改失败"),
    /**
     * 学生模块-信息删除
     **/
    STUDENT_DELETE_FAILED(200082, "学生删除失败"),

    /**
     * 家长模块-信息保存
     **/
    PATRIARCH_SAVE_FAILED(200120, "家长保存失败"),
    /**
     * 家长模块-信息修改
     **/
    PATRIARCH_UPDATE_FAILED(200121, "家长修改失败"),
    /**
     * 家长模块-信息删除
     **/
    PATRIARCH_DELETE_FAILED(200122, "家长删除失败"),
    /**
     * 其他人员模块-信息保存
     **/
    EMPLOY_SAVE_FAILED(200200, "其他人员保存失败"),
    /**
     * 其他人员模块-信息修改
     **/
    EMPLOY_UPDATE_FAILED(200201, "其他人员修改失败"),
    /**
     * 其他人员模块-信息删除
     **/
    EMPLOY_DELETE_FAILED(200202, "其他人员删除失败"),
    /**
     * 行政人员模块-信息保存
     **/
    OFFICIALS_SAVE_FAILED(200203, "行政人员保存失败"),
    /**
     * 行政人员模块-信息修改
     **/
    OFFICIALS_UPDATE_FAILED(200204, "行政人员修改失败"),
    /**
     * 行政人员模块-信息删除
     **/
    OFFICIALS_DELETE_FAILED(200205, "行政人员删除失败"),
    /**
     * 系统管理人员模块-信息保存
     **/
    SYSTEM_ADMIN_SAVE_FAILED(200206, "行政人员保存失败"),
    /**
     * 系统管理人员模块-信息修改
     **/
    SYSTEM_ADMIN_UPDATE_FAILED(200207, "行政人员修改失败"),
    /**
     * 系统管理人员模块-信息删除
     **/
    SYSTEM_ADMIN_DELETE_FAILED(200208, "行政人员删除失败"),
    /**
     * 运营人员模块-信息保存
     **/
    OPERATION_SAVE_FAILED(200209, "运营人员保存失败"),
    /**
     * 运营人员模块-信息修改
     **/
    OPERATION_UPDATE_FAILED(200210, "运营人员修改失败"),
    /**
     * 运营人员模块-信息删除
     **/
    OPERATION_DELETE_FAILED(200211, "运营人员删除失败"),
    /**
     * 账号模块-信息保存
     **/
    ACCOUNT_SAVE_FAILED(200260, "账号保存失败"),
    /**
     * 账号模块-信息编辑
     **/
    ACCOUNT_EDIT_FAILED(200268, "账号编辑失败"),
    /**
     * 账号模块-信息修改
     **/
    ACCOUNT_UPDATE_FAILED(200261, "账号修改失败"),
    /**
     * 账号模块-信息删除
     **/
    ACCOUNT_DELETE_FAILED(200262, "账号删除失败"),
    /**
     * 账号模块-信息锁定
     **/
    ACCOUNT_LOCK_FAILED(200263, "账号锁定失败"),
    /**
     * 账号模块-信息解锁
     **/
    ACCOUNT_UNLOCK_FAILED(200264, "账号解锁失败"),
    /**
     * 账号模块-信息启用
     **/
    ACCOUNT_ENABLE_FAILED(200265, "账号启用失败"),
    /**
     * 账号模块-信息禁用
     **/
    ACCOUNT_DISABLE_FAILED(200266, "账号禁用失败"),
    /**
     * 账号模块-信息重置密码
     **/
    ACCOUNT_RESET_PWD_FAILED(200267, "账号重置密码失败"),
    /**
     * 设置学校管理员
     */
    SET_SCHOOL_ADMIN_FAILED(200004, "设置成功"),

    // 导入信息异常编码
    /**
     * 模版下载异常
     */
    TEMPLATE_UPLOAD_ERROR(200320,"模板下载异常"),

    /**
     * Import checks continue the 2003xx block, but not in declaration order: 200329 is declared
     * between 200326 and 200327.
     */
    USER_IMPORT_ACCOUNT_EXIST_ERROR(200321,"账号已存在"),

    USER_IMPORT_ACCOUNT_NOT_NULL_ERROR(200322,"账号不能为空"),

    USER_IMPORT_EMAIL_EXIST_ERROR(200323,"邮箱已存在"),

    USER_IMPORT_PHONE_EXIST_ERROR(200324,"手机号已存在"),

    USER_IMPORT_ID_CARD_EXIST_ERROR(200325,"证件号已存在"),

    USER_IMPORT_ALIAS_EXIST_ERROR(200326,"别名已存在"),

    USER_IMPORT_ALIAS_NOT_NULL_ERROR(200329,"别名不能为空"),

    USER_IMPORT_STAFF_CODE_EXIST_ERROR(200327,"教工号已存在"),

    USER_IMPORT_NATION_CODE_EXIST_ERROR(200328,"学号已存在"),

    /**
     * 班级模块-授课教师为空
     **/
    TEACHER_SUBJECT_NOT_NULL(300001, "授课教师不能为空"),
    TEACHER_SUBJECT_NOT_EXISTED(300002, "授课教师不存在"),
    SUBJECT_IDS_NOT_NULL(300003, "选择的科目不能为空"),
    SUBJECT_NOT_EXISTED(300004, "选择的科目不存在"),

    /**
     * 修改密码模块-新旧密码为空
     **/
    CHANGE_PASSWORD_NOT_NULL(40000, "新密码/旧密码不能为空"),
    CHANGE_PASSWORD_NEW_OLD_NOT_EQUAL(40001, "新旧密码不能相同"),

    CHANGE_PASSWORD_OLD_PASSWORD_CHECK_ERROR(40002, "旧密码错误"),
    CHANGE_PASSWORD_CHANGE_PASSWORD_ERROR(40003, "修改密码失败"),


    /**
     * The lone semicolon closes the constant list so that fields and methods can follow.
     */
    ;


    /**
     * The code and message are fixed when the constant is created; setMsg leaves them alone.
     */
    private int code;
    private String msg;

    /**
     * Enum constructors are implicitly private, so these values exist only as the constants
     * declared above.
     */
    UserErrorCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }


    /**
     * The int field is boxed on return, so the code is never null.
     */
    public Integer getCode() {
        return this.code;
    }

    /**
     * Returns an error with this constant's code and the given message; the shared constant
     * itself keeps its own message.
     */
    public CommonError setMsg(String msg) {
        // Each call yields a new anonymous object holding the message passed in, returned as is,
        // null included; nothing is cached, so two calls with equal text give two distinct
        // objects.
        return new CommonError() {
            @Override
            public Integer getCode() {
                // The code is read from the enclosing constant, so it always matches the constant
                // that created this error.
                return UserErrorCodeEnum.this.getCode();
            }
            @Override
            public String getMsg() {
                return msg;
            }
            @Override
            public CommonError setMsg(String msg) {
                // Chaining goes back to the original constant, so setMsg("a").setMsg("b") yields
                // that constant's code with "b" and leaves the first derived error unchanged.
                return UserErrorCodeEnum.this.setMsg(msg);
            }
        };
    }
}

/*
 * Persists one record per user operation in table um_sys_handle_log, mapped for JPA through
 * @Entity and @Table and for MyBatis-Plus through @TableName, so both frameworks read and write
 * the same rows. Each row holds the user id, an operation type code, the client IP, the time, the
 * result text and the URL. Lombok skips generating any accessor already written by hand, so the
 * explicit getters and setters are the ones that run.
 */
package com.edu.uum.system.model.entity.log;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 操作记录
*/

@Entity
@Table(name = "um_sys_handle_log")
@TableName(value = "um_sys_handle_log")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class HandleLog extends BaseUnitEntity implements Serializable {


    /**
     * Fixed so that serialized records stay readable after fields are added to the class.
     */
    private static final long serialVersionUID = 8213718232075363025L;


    
    @Column(length = 32)
    private String userId;
    

    /**
     * Holds a code of at most two characters in the generated schema, not a descriptive name.
     */
    @Column(length = 2)
    private String handleType;

     
    @Column(length = 32)
    private String visitIp;
    

    @Column
    private Date visitTime;
    
     
    /**
     * Gives result text up to 1024 characters of room in the generated column, far more than the
     * other fields.
     */
    @Column(length = 1024)
    private String visitResult;

    @Column(length = 64)
    private String visitUrl;

    
    public String getUserId() {
        return userId;
    }

    
    public String getHandleType() {
        return handleType;
    }

    
    public String getVisitIp() {
        return visitIp;
    }

    
    public Date getVisitTime() {
        return visitTime;
    }

    
    public String getVisitResult() {
        return visitResult;
    }
    
    public String getVisitUrl() {
    	return visitUrl;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }

    
    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    
    public void setVisitIp(String visitIp) {
        this.visitIp = visitIp;
    }

    
    public void setVisitTime(Date visitTime) {
        this.visitTime = visitTime;
    }

    
    public void setVisitResult(String visitResult) {
        this.visitResult = visitResult;
    }
    
    public void setVisitUrl(String visitUrl) {
    	this.visitUrl = visitUrl;
    }
}

/*
 * Stores one academic year and term setting in table um_sys_semester, mapped for both JPA and
 * MyBatis-Plus like the other entities extending BaseUnitEntity. A row carries a display name,
 * year and term labels, a date range, a week count, a level, a principal value and two string
 * flags. The class only holds values: it checks no ranges, no date order and no flag values, so
 * callers that create or update a semester must keep these consistent. Accessors are written by
 * hand, so Lombok generates none for these fields.
 */
package com.edu.uum.system.model.entity.system;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 学年学期设置
*/

@Entity
@Table(name = "um_sys_semester")
@TableName(value = "um_sys_semester")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Semester extends BaseUnitEntity {


     
     @Column
     private String name;
     

     @Column
     private String annual;
     

     @Column
     private String term;
     

     /**
      * LocalDate keeps only the calendar day, so a term is bounded by whole days with no time of
      * day or zone.
      */
     @Column
     private LocalDate beginDate;
     

     @Column
     private LocalDate endDate;
     

     /**
      * Boxed Integer, so the week count can be null when it is not set.
      */
     @Column
     private Integer eduWeek;
     

     @Column
     private String level;
     

     @Column
     private Long principal;
     

     /**
      * Both flags are free strings rather than booleans, so the accepted values come only from the
      * code that sets them.
      */
     @Column
     private String isActive;
     

     @Column
     private String isEnable;
     
     public String getName() {
         return name;
     }

     
     public String getAnnual() {
         return annual;
     }

     
     public String getTerm() {
         return term;
     }

     
     public LocalDate getBeginDate() {
         return beginDate;
     }

     
     public LocalDate getEndDate() {
         return endDate;
     }

     
     public Integer getEduWeek() {
         return eduWeek;
     }

     
     public String getLevel() {
         return level;
     }

     
     public Long getPrincipal() {
         return principal;
     }

     
     public String getIsActive() {
         return isActive;
     }

     
     public String getIsEnable() {
         return isEnable;
     }
     
     public void setName(String name) {
         this.name = name;
     }

     
     public void setAnnual(String annual) {
         this.annual = annual;
     }

     
     public void setTerm(String term) {
         this.term = term;
     }

     
     public void setBeginDate(LocalDate beginDate) {
         this.beginDate = beginDate;
     }

     
     public void setEndDate(LocalDate endDate) {
         this.endDate = endDate;
     }

     
     public void setEduWeek(Integer eduWeek) {
         this.eduWeek = eduWeek;
     }

     
     public void setLevel(String level) {
         this.level = level;
     }

     
     public void setPrincipal(Long principal) {
         this.principal = principal;
     }

     
     public void setIsActive(String isActive) {
         this.isActive = isActive;
     }

     
     public void setIsEnable(String isEnable) {
         this.isEnable = isEnable;
     }
}

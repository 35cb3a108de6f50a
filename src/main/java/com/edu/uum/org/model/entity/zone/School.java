/*
 * Maps a school row of um_org_school for JPA and MyBatis-Plus. The same table is also mapped by
 * Campus, whose columns are a subset of these, so both types read and write the same rows. The
 * fields hold profile, contact, location and rank data on top of what BaseUnitEntity declares.
 */
package com.edu.uum.org.model.entity.zone;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;
import com.edu.common.base.enums.GlobalEnum;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校（含校区，校区的 schoolId 为所属学校）
 */
@Entity
@Table(name = "um_org_school")
@TableName("um_org_school")
@Data
@EqualsAndHashCode(callSuper = false)
public class School extends BaseUnitEntity implements Serializable {

    /**
     * Limited to 60 characters in the JPA column definition, the same limit Campus sets on this
     * column of the shared table.
     */
    @Column(length = 60)
    private String name;

    @Column(length = 60)
    private String code;

    @Column
    private String englishName;

    @Column
    private String alias;

    @Column
    private String logoPath;

    @Column
    private String logoName;

    @Column
    private String website;

    /**
     * Stored as the enum constant's name, so renaming a SCHOOL_TYPE constant leaves rows already
     * saved unreadable.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private GlobalEnum.SCHOOL_TYPE type;

    @Column
    private Long eduDurationId;

    @Column
    private String schoolNature;

    @Column
    private String metto;

    @Column
    private String honor;

    @Column
    private String headLeader;

    @Column
    private String contact;

    @Column
    private String email;

    @Column
    private String telephone;

    @Column
    private String postCode;

    @Column
    private LocalDate buildTime;

    @Column
    private Long areaId;

    @Column
    private String address;

    @Column
    private Long districtId;

    @Column
    private Integer rankCode;

    @Column
    private Integer schoolRank;

    /**
     * Declared as a text column so a long introduction is not held to the default string column
     * length of 255.
     */
    @Column(columnDefinition = "text")
    private String introduction;

    @Column
    private String legalPerson;

    @Column
    private String legalCertificateNo;

    @Column
    private String fax;

    /**
     * Longitude and latitude are boxed Double values, so either may be null.
     */
    @Column
    private Double longitude;

    @Column
    private Double latitude;
}

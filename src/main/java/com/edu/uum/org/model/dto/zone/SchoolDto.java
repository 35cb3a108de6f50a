/*
 * Holds one school's profile as it moves between Spring request binding and Jackson JSON: 32
 * private fields, each with a plain getter and setter, Bean Validation constraints on name and
 * code, and a fixed day pattern on the founding date. The class has no logic beyond value
 * semantics. equals and hashCode read every field through its getter in one fixed order, so two
 * instances are equal exactly when all 32 values match, and toString prints them all. State
 * inherited from BaseDto is never consulted by equals, hashCode or toString.
 */
package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseDto;
import com.edu.common.base.enums.GlobalEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>Description: [学校DTO]</p>
 */
@SuppressWarnings("all")
public class SchoolDto extends BaseDto implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting earlier streams after recompilation;
     * without it the runtime would derive an ID from the class shape, and a field change would
     * make old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4102277909454372271L;

    /**
     * 学校名称
     */
    @Size(min = 2, max = 60, message = "{common.name.length}")
    @NotBlank(message = "{common.name.not.blank}")
    @ApiModelProperty(value = "名称")
    private String name;

    /**
     * 学校CODE码
     */
    @Size(min = 2, max = 60, message = "{common.code.length}")
    @NotBlank(message = "{common.code.not.blank}")
    @ApiModelProperty(value = "代码")
    private String code;

    /**
     * 学校英文名称
     */
    @ApiModelProperty(value = "英文名")
    private String englishName;

    /**
     * 学校简称
     */
    @ApiModelProperty(value = "简称")
    private String alias;

    /**
     * 校徽地址
     */
    @ApiModelProperty(value = "校徽地址")
    private String logoPath;

    /**
     * 校徽地址名称
     */
    @ApiModelProperty(value = "校徽名称")
    private String logoName;

    /**
     * 学校主页地址
     */
    @ApiModelProperty(value = "主页地址")
    private String website;

    /**
     * 学校分类
     */
    @ApiModelProperty(value = "类型")
    private String schoolType;
    
    /**
     * 学校类型
     */
    @ApiModelProperty(value = "类型", hidden = true)
    private GlobalEnum.SCHOOL_TYPE type;
    
    /**
     * 学制
     */
    @ApiModelProperty(value = "学制")
    private Long eduDurationId;

    /**
     * 办学性质
     */
    @ApiModelProperty(value = "办学类型")
    private String schoolNature;

    /**
     * 校训
     */
    @ApiModelProperty(value = "校训")
    private String metto;

    /**
     * 学校荣誉
     */
    @ApiModelProperty(value = "学校荣誉")
    private String honor;

    /**
     * 校长
     */
    @ApiModelProperty(value = "校长")
    private String headLeader;

    /**
     * 联系人
     */
    @ApiModelProperty(value = "联系人")
    private String contact;

    /**
     * 邮箱
     */
    @ApiModelProperty(value = "邮箱")
    private String email;

    /**
     * 联系电话
     */
    @ApiModelProperty(value = "联系电话")
    private String telephone;

    /**
     * 邮政编码
     */
    @ApiModelProperty(value = "邮政编码")
    private String postCode;

    /**
     * 建校时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    @ApiModelProperty(value = "建校时间")
    private LocalDate buildTime;

    /**
     * 所在区域
     */
    @ApiModelProperty(value = "所在区域")
    private Long areaId;

    /**
     * 学校地址
     */
    @ApiModelProperty(value = "学校地址")
    private String address;

    /**
     * 所在地区（省、市、区）
     */
    @ApiModelProperty(value = "所在地区（省、市、区）", hidden = true)
    private Long districtId;

    /**
     * 级别码
     */
    @ApiModelProperty(value = "级别码", hidden = true)
    private Integer rankCode;

    /**
     * 学校所属级别
     */
    @ApiModelProperty(value = "学校所属级别", hidden = true)
    private Integer schoolRank;

    /**
     * 学校简介
     */
    @ApiModelProperty(value = "学校简介")
    private String introduction;

    /**
     * 法人
     */
    @ApiModelProperty(value = "法人")
    private String legalPerson;

    /**
     * 法人证书号
     */
    @ApiModelProperty(value = "法人证书号")
    private String legalCertificateNo;

    /**
     * 传真电话
     */
    @ApiModelProperty(value = "传真电话")
    private String fax;
    
    /**
     * 学校id，如果创建的为校区，则schoolId必填
     */
    @ApiModelProperty(value = "学校id，如果创建的为校区，则schoolId必填")
    private Long schoolId;
    
    /**
     * 学校经度
     */
    @ApiModelProperty(value = "学校经度")
    private Double longitude;
    
    /**
     * 学校纬度
     */
    @ApiModelProperty(value = "学校纬度")
    private Double latitude;

    /**
     * 学校场景附件
     */
    @ApiModelProperty(value = "学校场景附件")
    private List<SchoolSceneFileDto> scenes;


    public String getName() {
        return this.name;
    }

    /**
     * Same non-blank, 2 to 60 character rules as name, with code-specific message keys.
     */
    public String getCode() {
        return this.code;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getLogoPath() {
        return this.logoPath;
    }

    public String getLogoName() {
        return this.logoName;
    }

    public String getWebsite() {
        return this.website;
    }

    /**
     * A free-form string stored apart from the enum returned by getType; the two are set
     * independently and equals compares both.
     */
    public String getSchoolType() {
        return this.schoolType;
    }

    /**
     * Marked hidden for Swagger, which only drops it from the generated API documentation; Jackson
     * still reads and writes it like any other property. The same holds for districtId, rankCode
     * and schoolRank.
     */
    public GlobalEnum.SCHOOL_TYPE getType() {
        return this.type;
    }

    public Long getEduDurationId() {
        return this.eduDurationId;
    }

    public String getSchoolNature() {
        return this.schoolNature;
    }

    public String getMetto() {
        return this.metto;
    }

    public String getHonor() {
        return this.honor;
    }

    public String getHeadLeader() {
        return this.headLeader;
    }

    public String getContact() {
        return this.contact;
    }

    public String getEmail() {
        return this.email;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public LocalDate getBuildTime() {
        return this.buildTime;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public String getAddress() {
        return this.address;
    }

    public Long getDistrictId() {
        return this.districtId;
    }

    public Integer getRankCode() {
        return this.rankCode;
    }

    public Integer getSchoolRank() {
        return this.schoolRank;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getLegalPerson() {
        return this.legalPerson;
    }

    public String getLegalCertificateNo() {
        return this.legalCertificateNo;
    }

    public String getFax() {
        return this.fax;
    }

    /**
     * Its API note says it must be filled when a campus is created; no constraint annotation here
     * expresses that, so the rule is applied outside this class.
     */
    public Long getSchoolId() {
        return this.schoolId;
    }

    /**
     * Coordinates are boxed Doubles, so null means unset. equals compares them with Double.equals,
     * which matches on the exact bit pattern: NaN equals NaN, but 0.0 and -0.0 differ.
     */
    public Double getLongitude() {
        return this.longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in its equals, hashCode and toString.
     */
    public List<SchoolSceneFileDto> getScenes() {
        return this.scenes;
    }

    /**
     * No trimming or length check happens here; a value outside 2 to 60 characters is accepted and
     * only reported when the object is validated.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public void setType(GlobalEnum.SCHOOL_TYPE type) {
        this.type = type;
    }

    public void setEduDurationId(Long eduDurationId) {
        this.eduDurationId = eduDurationId;
    }

    public void setSchoolNature(String schoolNature) {
        this.schoolNature = schoolNature;
    }

    public void setMetto(String metto) {
        this.metto = metto;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public void setHeadLeader(String headLeader) {
        this.headLeader = headLeader;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Repeats the field's JSON pattern on the setter, which is the accessor Jackson calls when it
     * reads buildTime, so field and setter agree on one format.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    public void setBuildTime(LocalDate buildTime) {
        this.buildTime = buildTime;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public void setRankCode(Integer rankCode) {
        this.rankCode = rankCode;
    }

    public void setSchoolRank(Integer schoolRank) {
        this.schoolRank = schoolRank;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLegalCertificateNo(String legalCertificateNo) {
        this.legalCertificateNo = legalCertificateNo;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Keeps the caller's list reference, not a copy; null leaves scenes unset, and equals treats
     * that as different from an empty list.
     */
    public void setScenes(List<SchoolSceneFileDto> scenes) {
        this.scenes = scenes;
    }

    /**
     * Compares all 32 fields, the eight boxed numeric ones first and the rest in declaration
     * order, and returns false at the first mismatch. Each pair is null-safe: two nulls match, a
     * null and a value do not, and otherwise the value's own equals decides. super.equals is never
     * called, so inherited BaseDto state plays no part.
     */
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, and the field walk is skipped.
        if (o == this) return true;
        // Also rejects null, because instanceof is false for null.
        if (!(o instanceof SchoolDto)) return false;
        SchoolDto other = (SchoolDto) o;
        // Asks the other object whether it accepts a SchoolDto. A subclass that narrows canEqual
        // answers false here, so a.equals(b) and b.equals(a) still agree.
        if (!other.canEqual((Object) this)) return false;
        Object this$eduDurationId = this.getEduDurationId();
        Object other$eduDurationId = other.getEduDurationId();
        if (this$eduDurationId == null ? other$eduDurationId != null : !this$eduDurationId.equals(other$eduDurationId))
            return false;
        Object this$areaId = this.getAreaId();
        Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        Object this$districtId = this.getDistrictId();
        Object other$districtId = other.getDistrictId();
        if (this$districtId == null ? other$districtId != null : !this$districtId.equals(other$districtId))
            return false;
        Object this$rankCode = this.getRankCode();
        Object other$rankCode = other.getRankCode();
        if (this$rankCode == null ? other$rankCode != null : !this$rankCode.equals(other$rankCode)) return false;
        Object this$schoolRank = this.getSchoolRank();
        Object other$schoolRank = other.getSchoolRank();
        if (this$schoolRank == null ? other$schoolRank != null : !this$schoolRank.equals(other$schoolRank))
            return false;
        Object this$schoolId = this.getSchoolId();
        Object other$schoolId = other.getSchoolId();
        if (this$schoolId == null ? other$schoolId != null : !this$schoolId.equals(other$schoolId)) return false;
        Object this$longitude = this.getLongitude();
        Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        Object this$latitude = this.getLatitude();
        Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$code = this.getCode();
        Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        Object this$englishName = this.getEnglishName();
        Object other$englishName = other.getEnglishName();
        if (this$englishName == null ? other$englishName != null : !this$englishName.equals(other$englishName))
            return false;
        Object this$alias = this.getAlias();
        Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        Object this$logoPath = this.getLogoPath();
        Object other$logoPath = other.getLogoPath();
        if (this$logoPath == null ? other$logoPath != null : !this$logoPath.equals(other$logoPath)) return false;
        Object this$logoName = this.getLogoName();
        Object other$logoName = other.getLogoName();
        if (this$logoName == null ? other$logoName != null : !this$logoName.equals(other$logoName)) return false;
        Object this$website = this.getWebsite();
        Object other$website = other.getWebsite();
        if (this$website == null ? other$website != null : !this$website.equals(other$website)) return false;
        Object this$schoolType = this.getSchoolType();
        Object other$schoolType = other.getSchoolType();
        if (this$schoolType == null ? other$schoolType != null : !this$schoolType.equals(other$schoolType))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$schoolNature = this.getSchoolNature();
        Object other$schoolNature = other.getSchoolNature();
        if (this$schoolNature == null ? other$schoolNature != null : !this$schoolNature.equals(other$schoolNature))
            return false;
        Object this$metto = this.getMetto();
        Object other$metto = other.getMetto();
        if (this$metto == null ? other$metto != null : !this$metto.equals(other$metto)) return false;
        Object this$honor = this.getHonor();
        Object other$honor = other.getHonor();
        if (this$honor == null ? other$honor != null : !this$honor.equals(other$honor)) return false;
        Object this$headLeader = this.getHeadLeader();
        Object other$headLeader = other.getHeadLeader();
        if (this$headLeader == null ? other$headLeader != null : !this$headLeader.equals(other$headLeader))
            return false;
        Object this$contact = this.getContact();
        Object other$contact = other.getContact();
        if (this$contact == null ? other$contact != null : !this$contact.equals(other$contact)) return false;
        Object this$email = this.getEmail();
        Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        Object this$telephone = this.getTelephone();
        Object other$telephone = other.getTelephone();
        if (this$telephone == null ? other$telephone != null : !this$telephone.equals(other$telephone)) return false;
        Object this$postCode = this.getPostCode();
        Object other$postCode = other.getPostCode();
        if (this$postCode == null ? other$postCode != null : !this$postCode.equals(other$postCode)) return false;
        Object this$buildTime = this.getBuildTime();
        Object other$buildTime = other.getBuildTime();
        if (this$buildTime == null ? other$buildTime != null : !this$buildTime.equals(other$buildTime)) return false;
        Object this$address = this.getAddress();
        Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        Object this$introduction = this.getIntroduction();
        Object other$introduction = other.getIntroduction();
        if (this$introduction == null ? other$introduction != null : !this$introduction.equals(other$introduction))
            return false;
        Object this$legalPerson = this.getLegalPerson();
        Object other$legalPerson = other.getLegalPerson();
        if (this$legalPerson == null ? other$legalPerson != null : !this$legalPerson.equals(other$legalPerson))
            return false;
        Object this$legalCertificateNo = this.getLegalCertificateNo();
        Object other$legalCertificateNo = other.getLegalCertificateNo();
        if (this$legalCertificateNo == null ? other$legalCertificateNo != null : !this$legalCertificateNo.equals(other$legalCertificateNo))
            return false;
        Object this$fax = this.getFax();
        Object other$fax = other.getFax();
        if (this$fax == null ? other$fax != null : !this$fax.equals(other$fax)) return false;
        // List equality depends on order and uses each SchoolSceneFileDto's equals, so the same
        // scenes in a different order make two schools unequal.
        Object this$scenes = this.getScenes();
        Object other$scenes = other.getScenes();
        if (this$scenes == null ? other$scenes != null : !this$scenes.equals(other$scenes)) return false;
        return true;
    }

    /**
     * Accepts any SchoolDto, including subclasses; equals calls it on the other object so that a
     * subclass can refuse the match.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SchoolDto;
    }

    /**
     * Folds the fields in the same order as equals, so equal objects always hash alike. Each step
     * multiplies the running value by 59 and adds the field's hash, or 43 for null, and int
     * overflow simply wraps. For example, eduDurationId = 3L gives 1 * 59 + 3 = 62, and a null
     * areaId then gives 62 * 59 + 43 = 3701. Changing any field, including editing the scenes list
     * in place, changes the hash, so a stored HashMap key or HashSet element must stay unmodified.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $eduDurationId = this.getEduDurationId();
        result = result * PRIME + ($eduDurationId == null ? 43 : $eduDurationId.hashCode());
        Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        Object $districtId = this.getDistrictId();
        result = result * PRIME + ($districtId == null ? 43 : $districtId.hashCode());
        Object $rankCode = this.getRankCode();
        result = result * PRIME + ($rankCode == null ? 43 : $rankCode.hashCode());
        Object $schoolRank = this.getSchoolRank();
        result = result * PRIME + ($schoolRank == null ? 43 : $schoolRank.hashCode());
        Object $schoolId = this.getSchoolId();
        result = result * PRIME + ($schoolId == null ? 43 : $schoolId.hashCode());
        Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        Object $englishName = this.getEnglishName();
        result = result * PRIME + ($englishName == null ? 43 : $englishName.hashCode());
        Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        Object $logoPath = this.getLogoPath();
        result = result * PRIME + ($logoPath == null ? 43 : $logoPath.hashCode());
        Object $logoName = this.getLogoName();
        result = result * PRIME + ($logoName == null ? 43 : $logoName.hashCode());
        Object $website = this.getWebsite();
        result = result * PRIME + ($website == null ? 43 : $website.hashCode());
        Object $schoolType = this.getSchoolType();
        result = result * PRIME + ($schoolType == null ? 43 : $schoolType.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $schoolNature = this.getSchoolNature();
        result = result * PRIME + ($schoolNature == null ? 43 : $schoolNature.hashCode());
        Object $metto = this.getMetto();
        result = result * PRIME + ($metto == null ? 43 : $metto.hashCode());
        Object $honor = this.getHonor();
        result = result * PRIME + ($honor == null ? 43 : $honor.hashCode());
        Object $headLeader = this.getHeadLeader();
        result = result * PRIME + ($headLeader == null ? 43 : $headLeader.hashCode());
        Object $contact = this.getContact();
        result = result * PRIME + ($contact == null ? 43 : $contact.hashCode());
        Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        Object $telephone = this.getTelephone();
        result = result * PRIME + ($telephone == null ? 43 : $telephone.hashCode());
        Object $postCode = this.getPostCode();
        result = result * PRIME + ($postCode == null ? 43 : $postCode.hashCode());
        Object $buildTime = this.getBuildTime();
        result = result * PRIME + ($buildTime == null ? 43 : $buildTime.hashCode());
        Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        Object $introduction = this.getIntroduction();
        result = result * PRIME + ($introduction == null ? 43 : $introduction.hashCode());
        Object $legalPerson = this.getLegalPerson();
        result = result * PRIME + ($legalPerson == null ? 43 : $legalPerson.hashCode());
        Object $legalCertificateNo = this.getLegalCertificateNo();
        result = result * PRIME + ($legalCertificateNo == null ? 43 : $legalCertificateNo.hashCode());
        Object $fax = this.getFax();
        result = result * PRIME + ($fax == null ? 43 : $fax.hashCode());
        Object $scenes = this.getScenes();
        result = result * PRIME + ($scenes == null ? 43 : $scenes.hashCode());
        return result;
    }

    /**
     * Joins all 32 fields in declaration order through their getters. Nulls print as "null",
     * buildTime prints in LocalDate's ISO form, type through the enum's toString, and scenes
     * through the list's toString, which calls each element's toString.
     */
    public String toString() {
        return "SchoolDto(name=" + this.getName() + ", code=" + this.getCode() + ", englishName=" + this.getEnglishName() + ", alias=" + this.getAlias() + ", logoPath=" + this.getLogoPath() + ", logoName=" + this.getLogoName() + ", website=" + this.getWebsite() + ", schoolType=" + this.getSchoolType() + ", type=" + this.getType() + ", eduDurationId=" + this.getEduDurationId() + ", schoolNature=" + this.getSchoolNature() + ", metto=" + this.getMetto() + ", honor=" + this.getHonor() + ", headLeader=" + this.getHeadLeader() + ", contact=" + this.getContact() + ", email=" + this.getEmail() + ", telephone=" + this.getTelephone() + ", postCode=" + this.getPostCode() + ", buildTime=" + this.getBuildTime() + ", areaId=" + this.getAreaId() + ", address=" + this.getAddress() + ", districtId=" + this.getDistrictId() + ", rankCode=" + this.getRankCode() + ", schoolRank=" + this.getSchoolRank() + ", introduction=" + this.getIntroduction() + ", legalPerson=" + this.getLegalPerson() + ", legalCertificateNo=" + this.getLegalCertificateNo() + ", fax=" + this.getFax() + ", schoolId=" + this.getSchoolId() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", scenes=" + this.getScenes() + ")";
    }
}

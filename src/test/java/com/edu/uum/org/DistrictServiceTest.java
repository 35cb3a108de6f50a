/*
 * Checks the district service against a real database. It covers districts built on the area tree,
 * the parent chain and names they carry, trees and root lists, and the rules on one district per
 * area and unique names among siblings. It also covers areaToDistrict filling in missing
 * ancestors, and renames passing down to sub-districts. Areas come from the base class helper,
 * which names each one with a fixed prefix and its code. Each test uses its own codes, and
 * districts are found again through getDistrictByAreaId.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.common.base.vo.BaseTree;
import com.edu.pub.user.model.entity.PubDistrict;
import com.edu.pub.user.service.PubDistrictService;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.dto.region.DistrictDto;
import com.edu.uum.org.model.dto.region.DistrictQueryDto;
import com.edu.uum.org.model.entity.region.District;
import com.edu.uum.org.model.vo.region.DistrictVo;
import com.edu.uum.org.service.DistrictService;
import com.edu.uum.system.exception.SystemErrorCodeEnum;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DistrictServiceTest extends OrgTestBase {

    @Autowired
    private DistrictService districtService;

    @Autowired
    private PubDistrictService pubDistrictService;

    @Test
    void districtsFollowTheAreaTreeAndAnswerTheirChain() {
        // Three nested areas, each given a district with only a name and an area; the checks below
        // show the parent district is found from the area tree.
        Long provinceArea = area("950000", null, AREA_RANK.PROVINCE);
        Long cityArea = area("950100", provinceArea, AREA_RANK.CITY);
        Long countyArea = area("950102", cityArea, AREA_RANK.DISTRICT);
        districtService.save(new DistrictDto("甲省", provinceArea));
        districtService.save(new DistrictDto("乙市", cityArea));
        districtService.save(new DistrictDto("丙县", countyArea));
        District province = districtService.getDistrictByAreaId(provinceArea);
        District county = districtService.getDistrictByAreaId(countyArea);

        // The full name joins names from the top with a slash, and parentIds lists the ancestors
        // top first. Grade is the depth, 3 here. Code and rank are copied from the area.
        assertThat(county.getFullName()).isEqualTo("甲省/乙市/丙县");
        assertThat(county.getParentIds()).containsExactly(province.getId(), county.getParentId());
        assertThat(county.getGrade()).isEqualTo(3);
        assertThat(county.getCode()).isEqualTo("950102");
        assertThat(county.getRankCode()).isEqualTo(AREA_RANK.DISTRICT.getCode());
        // The area parent ids are the area's ancestors, top first, not including the area itself.
        assertThat(districtService.getById(county.getId()).getAreaParentIds()).containsExactly(provinceArea, cityArea);
        // The district chain includes the district itself; the parents list leaves it out.
        assertThat(districtService.getDistrictsById(county.getId())).extracting(DistrictVo::getName).containsExactlyInAnyOrder("甲省", "乙市", "丙县");
        assertThat(districtService.getParentsById(county.getId())).extracting(DistrictVo::getName).containsExactlyInAnyOrder("甲省", "乙市");
        assertThat(pubDistrictService.getDistrictsById(county.getId())).extracting(PubDistrict::getRankCode, PubDistrict::getCode)
                .contains(tuple(AREA_RANK.PROVINCE.getCode(), "950000"));

        // Other tests leave root districts behind too, so the province's node is picked out by id.
        BaseTree root = districtService.tree(new DistrictQueryDto()).stream()
                .filter(node -> node.getId().equals(province.getId())).findFirst().orElseThrow();
        assertThat(root.getChildren().get(0).getChildren()).extracting(BaseTree::getName).containsExactly("丙县");
        DistrictQueryDto roots = new DistrictQueryDto();
        // A large page size keeps the province on the first page among the roots that other tests
        // leave.
        roots.setPageSize(1000);
        assertThat(districtService.getRootList(roots).getRows()).extracting(DistrictVo::getId).contains(province.getId()).doesNotContain(county.getId());
        DistrictQueryDto byName = new DistrictQueryDto("丙县", null);
        // Filtering by name alone finds only the county.
        assertThat(districtService.listNative(byName).getRows()).extracting(District::getId).containsExactly(county.getId());

        DistrictDto rename = new DistrictDto("丙区", countyArea);
        rename.setId(county.getId());
        assertThat(districtService.update(rename)).isTrue();
        // Renaming updates the stored full name: 甲省/乙市/丙县 becomes 甲省/乙市/丙区.
        assertThat(districtService.getNativeById(county.getId()).getFullName()).isEqualTo("甲省/乙市/丙区");
        assertThat(districtService.delete(county.getId())).isTrue();
        assertError(OrgErrorCodeEnum.DISTRICT_NOT_EXISTED, () -> districtService.getById(county.getId()));
    }

    @Test
    void oneDistrictPerAreaAndNamesUniqueAmongSiblings() {
        Long provinceArea = area("960000", null, AREA_RANK.PROVINCE);
        Long cityArea = area("960100", provinceArea, AREA_RANK.CITY);
        Long otherCityArea = area("960200", provinceArea, AREA_RANK.CITY);
        districtService.save(new DistrictDto("丁省", provinceArea));
        Long province = districtService.getDistrictByAreaId(provinceArea).getId();
        DistrictDto city = new DistrictDto("戊市", cityArea);
        city.setParentId(province);
        districtService.save(city);

        // A second district on an area that already has one is refused.
        assertError(OrgErrorCodeEnum.DISTRICT_AREA_RELATION, () -> districtService.save(new DistrictDto("己市", cityArea)));
        DistrictDto sameName = new DistrictDto("戊市", otherCityArea);
        sameName.setParentId(province);
        // The same name under the same parent is refused; once renamed, the same DTO saves.
        assertError(ErrorCodeEnum.NAME_EXISTED, () -> districtService.save(sameName));
        DistrictDto noParent = new DistrictDto("庚市", otherCityArea);
        noParent.setParentId(1L);
        // Parent id 1 and area id 1 match no rows, and each fails with its own error.
        assertError(OrgErrorCodeEnum.DISTRICT_NOT_EXISTED, () -> districtService.save(noParent));
        assertError(SystemErrorCodeEnum.AREA_INFO_NOT_EXISTED, () -> districtService.save(new DistrictDto("辛市", 1L)));
        sameName.setName("庚市");
        assertThat(districtService.save(sameName)).isTrue();
    }

    @Test
    void areaToDistrictMakesEachAreaAndItsMissingAncestorsOnce() {
        Long provinceArea = area("951000", null, AREA_RANK.PROVINCE);
        Long cityArea = area("951100", provinceArea, AREA_RANK.CITY);
        Long countyArea = area("951102", cityArea, AREA_RANK.DISTRICT);
        Long otherProvinceArea = area("952000", null, AREA_RANK.PROVINCE);
        // Saving a county district before its parent areas have districts fails.
        assertError(OrgErrorCodeEnum.DISTRICT_NOT_EXISTED, () -> districtService.save(new DistrictDto("丑县", countyArea)));

        // Areas are given out of order, with the city after the county. The county call makes its
        // missing province and city districts as well, and the other province gets a district of
        // its own.
        assertThat(districtService.areaToDistrict(new Long[]{otherProvinceArea, countyArea, cityArea})).isTrue();
        // Names come from the area helper's names, prefix plus code, joined down the chain.
        assertThat(districtService.getDistrictByAreaId(otherProvinceArea).getFullName()).isEqualTo("地区952000");
        District county = districtService.getDistrictByAreaId(countyArea);
        assertThat(county.getFullName()).isEqualTo("地区951000/地区951100/地区951102");
        // The county hangs under the city district, not under a second city made by the later
        // array entry.
        assertThat(county.getParentId()).isEqualTo(districtService.getDistrictByAreaId(cityArea).getId());
    }

    @Test
    void renamingADistrictRenamesItsSubDistricts() {
        Long provinceArea = area("954000", null, AREA_RANK.PROVINCE);
        Long cityArea = area("954100", provinceArea, AREA_RANK.CITY);
        Long countyArea = area("954102", cityArea, AREA_RANK.DISTRICT);
        // The county area alone yields province, city and county districts.
        districtService.areaToDistrict(new Long[]{countyArea});
        District city = districtService.getDistrictByAreaId(cityArea);
        DistrictDto rename = new DistrictDto("寅市", cityArea);
        rename.setId(city.getId());
        // The parent id is passed unchanged, so the rename does not move the city.
        rename.setParentId(city.getParentId());
        assertThat(districtService.update(rename)).isTrue();
        // The county's full name takes the city's new name, while the province and county keep the
        // names they were made with.
        assertThat(districtService.getDistrictByAreaId(countyArea).getFullName()).isEqualTo("地区954000/寅市/地区954102");
    }
}

/*
 * Checks the department service against a real database. It covers how a department's full name,
 * tree path and depth follow from its parent, and the trees rooted at a school or a district. It
 * also covers the uniqueness and delete rules, import, the template download, and how an update
 * moves a subtree or is refused when it would form a cycle. Departments are saved through the save
 * helper and read back by code and unit, and each test builds its own school on its own area code.
 * For a school department the district id field carries the school id, and the helper and root
 * lists rely on that.
 */
package com.edu.uum.org;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.enums.GlobalEnum.AREA_RANK;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.util.PubUtils;
import com.edu.uum.org.exception.OrgErrorCodeEnum;
import com.edu.uum.org.model.dto.region.DistrictDto;
import com.edu.uum.org.model.dto.team.DepartmentDto;
import com.edu.uum.org.model.dto.team.DepartmentQueryDto;
import com.edu.uum.org.model.entity.team.Department;
import com.edu.uum.org.service.DepartmentService;
import com.edu.uum.org.service.DistrictService;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

class DepartmentServiceTest extends OrgTestBase {

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private DistrictService districtService;

    @Test
    void departmentTreesHangUnderTheirSchoolOrDistrict() throws Exception {
        Long countyArea = area("890102", null, AREA_RANK.DISTRICT);
        Long school = school("部门学校", "DP1", countyArea, duration("DP1", 1));
        Department office = save("教务处", "JW", null, school, null);
        Department group = save("教研组", "JY", office.getId(), school, null);

        // The full name joins ancestor names with a slash. The tree path lists ancestor ids
        // between commas, here only the office. Grade is the depth, which is 2 for a child of a
        // root department.
        assertThat(group.getFullName()).isEqualTo("教务处/教研组");
        assertThat(group.getTreePath()).isEqualTo("," + office.getId() + ",");
        assertThat(group.getGrade()).isEqualTo(2);
        // For a school department the district id holds the school id.
        assertThat(group.getDistrictId()).isEqualTo(school);
        assertThat(departmentService.getById(group.getId()).getSchoolId()).isEqualTo(school);
        assertThat(departmentService.getParentsById(group.getId())).extracting(Department::getId).containsExactly(office.getId());
        DepartmentQueryDto bySchool = new DepartmentQueryDto();
        bySchool.setSchoolId(school);
        // The school is the tree root; its children are the root departments, and their children
        // are the sub-departments.
        BaseTree root = departmentService.tree(bySchool).get(0);
        assertThat(root.getId()).isEqualTo(school);
        assertThat(root.getChildren().get(0).getChildren()).extracting(BaseTree::getName).containsExactly("教研组");
        // The existing departments are grouped by a key; under fullName, each department is found
        // by its full name.
        assertThat(departmentService.getExistDepartments(bySchool).get("fullName")).containsKeys("教务处", "教务处/教研组");
        DepartmentQueryDto rootsOfSchool = new DepartmentQueryDto();
        // Setting the district id to the school id selects the school's departments. Only the root
        // department is listed, not the group below it.
        rootsOfSchool.setDistrictId(school);
        assertThat(departmentService.getRootList(rootsOfSchool).getRows()).extracting("name").containsExactly("教务处");

        // A district on the same county area; a department with this district id and no school
        // hangs under it.
        districtService.save(new DistrictDto("部门县", countyArea));
        Long district = districtService.getDistrictByAreaId(countyArea).getId();
        save("教育局办公室", "BG", null, null, district);
        DepartmentQueryDto byDistrict = new DepartmentQueryDto();
        byDistrict.setDistrictId(district);
        assertThat(departmentService.tree(byDistrict).get(0).getChildren()).extracting(BaseTree::getName).containsExactly("教育局办公室");
        // With a district id and no school id, the rank is the district's.
        assertThat(departmentService.getRankCode(district, null)).isEqualTo(AREA_RANK.DISTRICT.getCode());

        Department imported = new Department();
        imported.setName("导入组");
        imported.setCode("DR");
        imported.setDistrictId(school);
        imported.setParentId(office.getId());
        // importData is given the parent directly and builds the full name from it.
        assertThat(departmentService.importData(imported, office).getFullName()).isEqualTo("教务处/导入组");
        MockHttpServletResponse response = new MockHttpServletResponse();
        departmentService.download(response);
        // headRowNumber(0) makes EasyExcel return the header as data, so the first row holds the
        // template's three column titles.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(response.getContentAsByteArray())).headRowNumber(0).sheet().doReadSync();
        assertThat(rows.get(0).values()).containsExactly("部门名称", "部门编码", "上级部门");
    }

    @Test
    void namesAreUniqueAmongSiblingsCodesInTheUnitAndDeleteIsRefusedWithChildrenOrUsers() {
        Long school = school("部门学校二", "DP2", area("890202", null, AREA_RANK.DISTRICT), duration("DP1", 1));
        Department office = save("总务处", "ZW", null, school, null);
        Department group = save("后勤组", "HQ", office.getId(), school, null);
        // The same name under the same parent fails, and the same code within the school fails
        // even under a different name.
        assertError(OrgErrorCodeEnum.DEPARTMENT_NAME_EXISTED, () -> save("后勤组", "HQ2", office.getId(), school, null));
        assertError(OrgErrorCodeEnum.DEPARTMENT_CODE_EXISTED, () -> save("保卫组", "HQ", office.getId(), school, null));
        // The same name at the root is accepted, because names only need to be unique among
        // siblings.
        Department sameNameAtRoot = save("后勤组", "HQ3", null, school, null);
        // A department with neither a school nor a district has no unit and is refused.
        assertError(OrgErrorCodeEnum.DISTRICT_NOT_NULL, () -> save("无单位", "NO", null, null, null));

        // The table is made only if it is missing, so the link insert below works whatever the
        // test schema already holds.
        jdbc.execute("create table if not exists um_user_teacher_department (id bigint primary key, user_id bigint, department_id bigint, del_flag varchar(1))");
        Long user = PubUtils.snowFlakeId();
        // A live user in the school, linked to the group through the teacher-department table.
        jdbc.update("insert into um_user_base_info (id, school_id, del_flag) values (?, ?, '0')", user, school);
        jdbc.update("insert into um_user_teacher_department (id, user_id, department_id, del_flag) values (?, ?, ?, '0')", PubUtils.snowFlakeId(), user, group.getId());

        // The office has a child and the group has a linked user, so both deletes fail, while the
        // childless, unlinked root department deletes.
        assertError(OrgErrorCodeEnum.DEPARTMENT_CHILDREN_EXISTED, () -> departmentService.delete(office.getId()));
        assertError(OrgErrorCodeEnum.DEPARTMENT_USER_EXISTED, () -> departmentService.delete(group.getId()));
        assertThat(departmentService.delete(sameNameAtRoot.getId())).isTrue();
        assertError(OrgErrorCodeEnum.DEPARTMENT_NOT_EXISTED, () -> departmentService.getById(sameNameAtRoot.getId()));
    }

    @Test
    void treeHoldsEveryDepartmentOfTheUnit() {
        Long school = school("部门学校三", "DP3", area("890302", null, AREA_RANK.DISTRICT), duration("DP1", 1));
        // Eleven root departments; the tree must list every one of them under the school root.
        for (int i = 1; i <= 11; i++) {
            save("科室" + i, "KS" + i, null, school, null);
        }
        DepartmentQueryDto bySchool = new DepartmentQueryDto();
        bySchool.setSchoolId(school);
        assertThat(departmentService.tree(bySchool).get(0).getChildren()).hasSize(11);
    }

    @Test
    void updateCarriesTheNewPathToSubDepartmentsAndRefusesACycle() {
        Long school = school("部门学校四", "DP4", area("890402", null, AREA_RANK.DISTRICT), duration("DP1", 1));
        Department office = save("教务处", "JW", null, school, null);
        Department other = save("总务处", "ZW", null, school, null);
        Department group = save("教研组", "JY", office.getId(), school, null);
        Department team = save("备课组", "BK", group.getId(), school, null);

        // Renaming a root department rewrites the full name of the departments below it, here two
        // levels down.
        update(office.getId(), "教学处", "JW", null, school);
        assertThat(departmentService.getNativeById(team.getId()).getFullName()).isEqualTo("教学处/教研组/备课组");
        // Moving the group under other carries the team along: its path becomes other then group,
        // and its depth stays 3.
        update(group.getId(), "教研组", "JY", other.getId(), school);
        Department moved = departmentService.getNativeById(team.getId());
        assertThat(moved.getFullName()).isEqualTo("总务处/教研组/备课组");
        assertThat(moved.getTreePath()).isEqualTo("," + other.getId() + "," + group.getId() + ",");
        assertThat(moved.getGrade()).isEqualTo(3);

        // A department cannot take its own descendant, or itself, as parent; both attempts fail
        // and the parent stays other.
        assertError(OrgErrorCodeEnum.DEPARTMENT_PARENT_ERROR, () -> update(group.getId(), "教研组", "JY", team.getId(), school));
        assertError(OrgErrorCodeEnum.DEPARTMENT_PARENT_ERROR, () -> update(group.getId(), "教研组", "JY", group.getId(), school));
        assertThat(departmentService.getNativeById(group.getId()).getParentId()).isEqualTo(other.getId());
    }

    /**
     * The update is given the school id but no district id.
     */
    private void update(Long id, String name, String code, Long parentId, Long schoolId) {
        DepartmentDto dto = new DepartmentDto();
        dto.setId(id);
        dto.setName(name);
        dto.setCode(code);
        dto.setParentId(parentId);
        dto.setSchoolId(schoolId);
        departmentService.update(dto);
    }

    /**
     * The saved row is read back by code and by the DTO's district id. For school departments this
     * relies on save having filled that id with the school id, as the first test asserts.
     */
    private Department save(String name, String code, Long parentId, Long schoolId, Long districtId) {
        DepartmentDto dto = new DepartmentDto();
        dto.setName(name);
        dto.setCode(code);
        dto.setParentId(parentId);
        dto.setSchoolId(schoolId);
        dto.setDistrictId(districtId);
        departmentService.save(dto);
        return departmentService.lambdaQuery().eq(Department::getCode, code).eq(Department::getDistrictId, dto.getDistrictId()).one();
    }
}

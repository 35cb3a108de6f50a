/*
 * Checks that the router menu is built as a tree of link-type menus, narrowed by an optional menu
 * id list, and that the menu and role list calls return every matching row. Menus and roles are
 * inserted straight through their entities, which fills in the ids used later.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.dto.permission.SysMenuQueryDto;
import com.edu.uum.system.model.dto.permission.SysRoleQueryDto;
import com.edu.uum.system.model.entity.permission.SysMenu;
import com.edu.uum.system.model.entity.permission.SysRole;
import com.edu.uum.system.model.vo.permission.SysMenuVo;
import com.edu.uum.system.model.vo.permission.SysRoleVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;
import com.edu.uum.system.service.SysMenuService;
import com.edu.uum.system.service.SysRoleService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SysMenuRoleServiceTest extends WebTestBase {

    private static final String LINK = GlobalEnum.MENU_TYPE.链接.getValue();

    private static final String BUTTON = GlobalEnum.MENU_TYPE.按钮.getValue();

    @Autowired
    private SysMenuService sysMenuService;

    @Autowired
    private SysRoleService sysRoleService;

    @Test
    void routerMenuBuildsTheTreeOfLinksAndListGivesEveryButton() {
        SysMenu root = menu("tree-root", LINK, null);
        SysMenu child = menu("tree-child", LINK, root.getId());
        List<String> buttonCodes = new ArrayList<>();
        // Twelve buttons are placed under the child; list is expected to return all of them, so it
        // must not cut the result down to a smaller page.
        for (int i = 0; i < 12; i++) {
            buttonCodes.add(menu("tree-button-" + i, BUTTON, child.getId()).getCode());
        }

        SysMenuQueryDto links = new SysMenuQueryDto();
        links.setType(LINK);
        SystemRouterMenuVo rootVo = sysMenuService.routerMenu(links).stream()
                .filter(menu -> "tree-root".equals(menu.getCode())).findFirst().orElseThrow(AssertionError::new);
        // Only link menus are requested, so the buttons under the child do not appear and the root
        // has exactly one child.
        assertEquals(Collections.singletonList("tree-child"), rootVo.getChildren().stream().map(SystemRouterMenuVo::getCode).collect(Collectors.toList()));

        // limited to the child: it stands as a root of its own
        links.setMenuIdList(Collections.singletonList(child.getId()));
        assertEquals("tree-child", sysMenuService.routerMenu(links).get(0).getCode());
        // a role with no menus gets none
        links.setMenuIdList(new ArrayList<>());
        // An empty list yields nothing, unlike the first call, where no list was set and every
        // link came back.
        assertThat(sysMenuService.routerMenu(links)).isEmpty();

        SysMenuQueryDto buttons = new SysMenuQueryDto();
        buttons.setType(BUTTON);
        // containsAll rather than an exact match, since other button menus may already exist in
        // the database.
        assertThat(sysMenuService.list(buttons).getRows().stream().map(SysMenuVo::getCode)).containsAll(buttonCodes);
    }

    @Test
    void roleListGivesEveryRole() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            SysRole role = new SysRole();
            role.setName("role-" + i);
            role.insert();
            ids.add(role.getId());
        }
        // Only the name is set before insert; the ids that insert filled in are then looked for
        // among the returned rows.
        assertThat(sysRoleService.list(new SysRoleQueryDto()).getRows().stream().map(SysRoleVo::getId)).containsAll(ids);
    }

    /**
     * Name and code get the same value; the inserted entity is returned so callers can read its
     * generated id.
     */
    private static SysMenu menu(String code, String type, Long parentId) {
        SysMenu menu = new SysMenu();
        menu.setName(code);
        menu.setCode(code);
        menu.setType(type);
        menu.setParentId(parentId);
        menu.insert();
        return menu;
    }
}

/*
 * Assembles a flat list of BaseTree nodes into a forest in two passes: first it indexes every node
 * by id and resets its children, then it attaches each node to its parent or collects it as a
 * root. Roots and siblings keep the input order.
 */
package com.edu.common.util.tree;

import com.edu.common.base.vo.BaseTree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 树结构工具类
 */
@Component
public class TreeUtils {

    /**
     * 将zTree格式的平铺列表按 parentId -> id 组装为树，返回根节点列表(保持原有顺序)。
     * parentId为空、为0或在列表中找不到上级的节点作为根节点。
     *
     * @param zTreeList 平铺的节点列表
     * @return 根节点列表
     */
    public List<BaseTree> zTreetoTreeList(List<BaseTree> zTreeList) {
        Map<Long, BaseTree> nodeMap = new LinkedHashMap<>();
        for (BaseTree node : zTreeList) {
            // Children lists are replaced, so any children set earlier are dropped, and calling
            // this again does not add duplicates.
            node.setChildren(new ArrayList<>());
            // With duplicate ids the map keeps only the later node, so earlier nodes with that id
            // can still be placed but never receive children.
            nodeMap.put(node.getId(), node);
        }
        List<BaseTree> roots = new ArrayList<>();
        for (BaseTree node : zTreeList) {
            Long parentId = node.getParentId();
            BaseTree parent = (parentId == null || parentId == 0L) ? null : nodeMap.get(parentId);
            // A node that names itself as its parent becomes a root instead of its own child.
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        return roots;
    }
}

/*
 * Tree node with a name, code, parent link, level and children. The four-argument constructor
 * leaves parentId, isRoot and children null for the tree builder to fill.
 */
package com.edu.common.base.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 树节点
 */
@Data
@NoArgsConstructor
public class BaseTree implements Serializable {

    private Long id;

    private String name;

    private String code;

    private Long parentId;

    private Integer treeLevel;

    private Boolean isRoot;

    private List<BaseTree> children;

    public BaseTree(Long id, String name, String code, Integer treeLevel) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.treeLevel = treeLevel;
    }
}

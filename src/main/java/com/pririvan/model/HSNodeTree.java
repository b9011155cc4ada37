/*
 * Wraps a chapter lookup reply: status tells whether the lookup found the chapter, and nodeTrees
 * lists its nodes as HSSearchItem values.
 */
package com.pririvan.model;

import java.util.List;

/**
 * Reply of the HS chapter lookup: a status (1 = found) and the chapter's nodes.
 */
public class HSNodeTree {

    private int status;
    /**
     * Stays null until set.
     */
    private List<HSSearchItem> nodeTrees;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<HSSearchItem> getNodeTrees() {
        return nodeTrees;
    }

    public void setNodeTrees(List<HSSearchItem> nodeTrees) {
        this.nodeTrees = nodeTrees;
    }
}

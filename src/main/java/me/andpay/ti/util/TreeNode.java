package me.andpay.ti.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree: its data and its child nodes.
 */
public class TreeNode<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T data;

	private List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<TreeNode<T>> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode<T>> children) {
		this.children = children;
	}
}

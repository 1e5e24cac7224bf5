package me.andpay.ac.term.api.ga.quest;

import java.io.Serializable;

public class Quests implements Serializable {

	private static final long serialVersionUID = 1L;
}

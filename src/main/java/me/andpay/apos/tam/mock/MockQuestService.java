/*
 * Stands in for the quest service: getQuests returns null instead of a list, and submitQuests
 * ignores its access code and keeps no state.
 */
package me.andpay.apos.tam.mock;

import java.util.List;

import me.andpay.ac.term.api.ga.quest.QuestService;
import me.andpay.ac.term.api.ga.quest.Quests;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockQuestService implements QuestService {

  @Override
  @TiMockMethod
  public List<Quests> getQuests() {
    
    return null;
  }

  @Override
  @TiMockMethod
  public void submitQuests(String accessCode) {

  }

}

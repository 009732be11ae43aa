// Stand-in for the Kanas event-logging library (com.kwai.kanas.Kanas): it takes the config and keeps
// every event it is given, since the last start, where a caller can read them back; it uploads nothing.
package com.kwai.kanas;

import android.app.Application;
import android.util.Pair;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Kanas {

  private static final Kanas INSTANCE = new Kanas();

  private volatile KanasConfig mConfig;
  private final List<ClientStat.StatPackage> mStatEvents = new CopyOnWriteArrayList<>();
  private final List<Pair<String, String>> mCustomStatEvents = new CopyOnWriteArrayList<>();
  private final List<Page> mPages = new CopyOnWriteArrayList<>();
  private final List<Task> mTaskEvents = new CopyOnWriteArrayList<>();
  private final List<Element> mElementShowEvents = new CopyOnWriteArrayList<>();
  private final List<ClientStat.LaunchEvent> mAppLaunchEvents = new CopyOnWriteArrayList<>();
  private final List<Pair<String, Integer>> mExceptionEvents = new CopyOnWriteArrayList<>();

  public static Kanas get() {
    return INSTANCE;
  }

  /**
   * Null until startWithConfig.
   */
  public KanasConfig getConfig() {
    return mConfig;
  }

  /**
   * Starts a new session: the config replaces the old one and the events kept so far are dropped.
   */
  public void startWithConfig(Application application, KanasConfig config) {
    mStatEvents.clear();
    mCustomStatEvents.clear();
    mPages.clear();
    mTaskEvents.clear();
    mElementShowEvents.clear();
    mAppLaunchEvents.clear();
    mExceptionEvents.clear();
    mConfig = config;
  }

  /**
   * This stand-in records no page views of its own, so there is nothing to turn off.
   */
  public void disableAutoPageView() {
  }

  public void addStatEvent(ClientStat.StatPackage statPackage) {
    mStatEvents.add(statPackage);
  }

  public void addCustomStatEvent(String key, String value) {
    mCustomStatEvents.add(Pair.create(key, value));
  }

  public void setCurrentPage(Page page) {
    mPages.add(page);
  }

  public void addTaskEvent(Task task) {
    mTaskEvents.add(task);
  }

  public void addElementShowEvent(Element element) {
    mElementShowEvents.add(element);
  }

  public void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent) {
    mAppLaunchEvents.add(launchEvent);
  }

  public void addExceptionEvent(String detail, int type) {
    mExceptionEvents.add(Pair.create(detail, type));
  }

  public List<ClientStat.StatPackage> getStatEvents() {
    return new ArrayList<>(mStatEvents);
  }

  public List<Pair<String, String>> getCustomStatEvents() {
    return new ArrayList<>(mCustomStatEvents);
  }

  /**
   * Every page set through setCurrentPage, the current one last.
   */
  public List<Page> getPages() {
    return new ArrayList<>(mPages);
  }

  public List<Task> getTaskEvents() {
    return new ArrayList<>(mTaskEvents);
  }

  public List<Element> getElementShowEvents() {
    return new ArrayList<>(mElementShowEvents);
  }

  public List<ClientStat.LaunchEvent> getAppLaunchEvents() {
    return new ArrayList<>(mAppLaunchEvents);
  }

  public List<Pair<String, Integer>> getExceptionEvents() {
    return new ArrayList<>(mExceptionEvents);
  }
}

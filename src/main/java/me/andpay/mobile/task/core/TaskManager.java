package me.andpay.mobile.task.core;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.inject.Singleton;

import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

/**
 * Runs tasks off the main thread. PARALLEL tasks start when added. SERIAL tasks wait in a queue
 * and run one at a time: the current serial task holds its place until its task event arrives or
 * a caller clears it by name (a task that shows a page clears itself when the page is done).
 * A task reported as ERROR runs again while its retry count is at most {@link #MAX_RETRY_COUNT}.
 */
@Singleton
public class TaskManager {

	public static final int MAX_RETRY_COUNT = 3;

	private volatile boolean running;

	private ExecutorService executorService;

	/**
	 * Whether the executor was made here, so stopping shuts it down.
	 */
	private boolean maintainExecutorService;

	private final LinkedList<Task> serialTasks = new LinkedList<Task>();

	private Task currentSerialTask;

	/**
	 * Starts taking tasks, run on executorService, or on an executor of its own when null.
	 * Starting a running manager changes nothing.
	 */
	public synchronized void start(ExecutorService executorService) {
		if (running) {
			return;
		}
		maintainExecutorService = executorService == null;
		this.executorService = maintainExecutorService ? Executors.newCachedThreadPool() : executorService;
		running = true;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Stops: queued serial tasks are dropped, later tasks are ignored until the next start, and
	 * the executor made here is shut down.
	 */
	public synchronized void stopMaintainExecutorService() {
		running = false;
		serialTasks.clear();
		currentSerialTask = null;
		if (maintainExecutorService && executorService != null) {
			executorService.shutdownNow();
		}
		executorService = null;
	}

	public synchronized void addTasks(List<Task> tasks) {
		if (tasks == null) {
			return;
		}
		for (Task task : tasks) {
			addTask(task);
		}
	}

	/**
	 * Ignored while the manager is not running.
	 */
	public synchronized void addTask(Task task) {
		if (!running || task == null) {
			return;
		}
		if (task.getTaskType() == TaskType.SERIAL) {
			serialTasks.add(task);
			executeNextSerialTask();
		} else {
			submit(task);
		}
	}

	/**
	 * Takes a task's report: an ERROR is retried while allowed; otherwise a serial task gives its
	 * place to the next one.
	 */
	public synchronized void dealWithTaskEvent(TaskEvent taskEvent) {
		if (taskEvent == null) {
			return;
		}
		Task task = taskEvent.getTask();
		if (taskEvent.getTaskStatus() == TaskStatus.ERROR && running
				&& task.getCurrentRetryCount() <= MAX_RETRY_COUNT) {
			task.setCurrentRetryCount(task.getCurrentRetryCount() + 1);
			task.setTaskStatus(TaskStatus.WAITING);
			submit(task);
			return;
		}
		if (task == currentSerialTask) {
			currentSerialTask = null;
			executeNextSerialTask();
		}
	}

	/**
	 * Starts the next queued serial task when none holds the place.
	 */
	public synchronized void executeNextSerialTask() {
		if (!running || currentSerialTask != null || serialTasks.isEmpty()) {
			return;
		}
		currentSerialTask = serialTasks.poll();
		submit(currentSerialTask);
	}

	/**
	 * Frees the place of the current serial task when it has this name; the next one waits for
	 * {@link #executeNextSerialTask()}.
	 */
	public synchronized void clearCurrentSerialTask(String taskName) {
		if (currentSerialTask != null && taskName != null && taskName.equals(currentSerialTask.getTaskName())) {
			currentSerialTask = null;
		}
	}

	public synchronized void clearCurrentAndExecuteNextSerialTask(String taskName) {
		clearCurrentSerialTask(taskName);
		executeNextSerialTask();
	}

	private void submit(final Task task) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				runTask(task);
			}
		});
	}

	/**
	 * A task that may not run now ends as CANCEL; one that throws ends as ERROR.
	 */
	private void runTask(Task task) {
		try {
			if (!task.canExecuteTask()) {
				task.setTaskStatus(TaskStatus.CANCEL);
				dealWithTaskEvent(new TaskEvent(task, TaskStatus.CANCEL));
				return;
			}
			task.execute();
		} catch (Throwable e) {
			task.setTaskStatus(TaskStatus.ERROR);
			dealWithTaskEvent(new TaskEvent(task, TaskStatus.ERROR));
		}
	}
}

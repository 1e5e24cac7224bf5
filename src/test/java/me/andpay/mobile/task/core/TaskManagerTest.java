package me.andpay.mobile.task.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;

import org.junit.Before;
import org.junit.Test;

public class TaskManagerTest {

	private final List<String> runs = new ArrayList<String>();

	private TaskManager taskManager;

	/**
	 * Runs each task on the calling thread, so a test sees every step in order.
	 */
	private static class CallerRunsExecutor extends AbstractExecutorService {
		public void execute(Runnable command) {
			command.run();
		}

		public void shutdown() {
		}

		public List<Runnable> shutdownNow() {
			return new ArrayList<Runnable>();
		}

		public boolean isShutdown() {
			return false;
		}

		public boolean isTerminated() {
			return false;
		}

		public boolean awaitTermination(long timeout, TimeUnit unit) {
			return true;
		}
	}

	/**
	 * Ends with the given status; reports it unless it keeps its place (like a task that opens a
	 * page and is cleared when the page is done).
	 */
	private class RecordingTask extends BaseTask<Void> {
		private final TaskStatus endStatus;
		private final boolean report;
		private final boolean canExecute;

		RecordingTask(String name, TaskType type, TaskStatus endStatus, boolean report, boolean canExecute) {
			super(name, type, TaskStatus.WAITING);
			this.endStatus = endStatus;
			this.report = report;
			this.canExecute = canExecute;
		}

		public boolean canExecuteTask() {
			return canExecute;
		}

		public void beforeExecuteTask() {
		}

		public Void executeTask() {
			runs.add(taskName);
			setTaskStatus(endStatus);
			return null;
		}

		public void afterExecuteTask(Void outputValue) {
			if (report) {
				taskManager.dealWithTaskEvent(generateTaskEvent());
			}
		}
	}

	@Before
	public void setUp() {
		taskManager = new TaskManager();
		taskManager.start(new CallerRunsExecutor());
	}

	@Test
	public void serialTaskHoldsItsPlaceUntilClearedByName() {
		RecordingTask page = new RecordingTask("page", TaskType.SERIAL, TaskStatus.FINISH, false, true);
		RecordingTask next = new RecordingTask("next", TaskType.SERIAL, TaskStatus.FINISH, true, true);
		taskManager.addTasks(Arrays.<Task>asList(page, next));
		assertEquals(Arrays.asList("page"), runs);

		taskManager.clearCurrentAndExecuteNextSerialTask("other");
		assertEquals(Arrays.asList("page"), runs);

		taskManager.clearCurrentAndExecuteNextSerialTask("page");
		assertEquals(Arrays.asList("page", "next"), runs);
	}

	@Test
	public void failedTaskRunsAgainWhileRetriesAreLeft() {
		RecordingTask failing = new RecordingTask("failing", TaskType.PARALLEL, TaskStatus.ERROR, true, true);
		taskManager.addTask(failing);

		assertEquals(5, runs.size());
		assertEquals(4, failing.getCurrentRetryCount());
	}

	@Test
	public void taskThatMayNotRunIsCancelledAndTheNextSerialRuns() {
		RecordingTask skipped = new RecordingTask("skipped", TaskType.SERIAL, TaskStatus.FINISH, true, false);
		RecordingTask next = new RecordingTask("next", TaskType.SERIAL, TaskStatus.FINISH, true, true);
		taskManager.addTasks(Arrays.<Task>asList(skipped, next));

		assertEquals(TaskStatus.CANCEL, skipped.getTaskStatus());
		assertEquals(Arrays.asList("next"), runs);
	}

	@Test
	public void stoppedManagerDropsTasks() {
		taskManager.stopMaintainExecutorService();
		taskManager.addTask(new RecordingTask("late", TaskType.PARALLEL, TaskStatus.FINISH, true, true));

		assertEquals(0, runs.size());
	}
}

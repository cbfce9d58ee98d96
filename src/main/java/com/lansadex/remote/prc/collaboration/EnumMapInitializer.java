/*
 * Forces the collaboration enum classes in the calendar, discussion, document, project, security
 * and tasklist packages to be loaded and initialized by name. mapEnumInstances walks a fixed list
 * of fully qualified class names, and classForName loads each one. The resulting Class objects are
 * cached in static fields so later calls skip loading. A class that cannot be found turns into a
 * NoClassDefFoundError.
 */
package com.lansadex.remote.prc.collaboration;

/**
 * Package-private, so only code in this package, such as CollaborationFactoryWrapper, can trigger
 * the loading.
 */
class EnumMapInitializer {
	
	/**
	 * One cache slot per loaded class; null means not yet loaded. The 28 fields match the 28
	 * statements in mapEnumInstances one to one. They are written without synchronization, but two
	 * threads racing on first use would each get the same Class from Class.forName under the same
	 * loader.
	 */
	static Class dateShiftTypeClass;
	static Class discussionMessageAttributeClass;
	static Class discussionMessageModeratorFilterTypeClass;
	static Class discussionMessageStatusFilterTypeClass;
	static Class discussionPermissionClass;
	static Class documentAttributeClass;
	static Class documentFilterTypeClass;
	static Class documentFolderAttributeClass;
	static Class documentFolderPermissionClass;
	static Class documentPermissionClass;
	static Class projectAttributeClass;
	static Class projectFilterTypeClass;
	static Class projectPermissionClass;
	static Class projectStatusClass;
	static Class accessLevelClass;
	static Class functionalAreaClass;
	static Class communityMemberTypeClass;
	static Class memberQueryTypeClass;
	static Class memberTypeClass;
	static Class roleTypeClass;
	static Class taskAssignedToFilterTypeClass;
	static Class taskAttributeClass;
	static Class taskCompletionFilterTypeClass;
	static Class taskListAttributeClass;
	static Class taskListCompletionFilterTypeClass;
	static Class taskListPermissionClass;
	static Class taskRiskClass;
	static Class taskStatusClass;
	
	/**
	 * Idempotent: the first call loads every class, and each later call only compares the 28
	 * fields with null. Order matters only in that a missing class stops the walk, leaving later
	 * fields null so a retry attempts them again.
	 */
	public static void mapEnumInstances () {
		// tmp only receives each conditional's value, which is then discarded. A bare conditional
		// expression is not a legal Java statement, so assigning it somewhere is what lets each
		// line run.
		Object tmp = null;
		// Example: on the first call dateShiftTypeClass is null, so classForName loads
		// DateShiftType and the Class is stored in the field; on a second call the field is
		// non-null and the cached Class is returned without loading.
		tmp = (dateShiftTypeClass == null ? dateShiftTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.calendar.DateShiftType") : dateShiftTypeClass);
		tmp = (discussionMessageAttributeClass == null ? discussionMessageAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageAttribute") : discussionMessageAttributeClass);
		tmp = (discussionMessageModeratorFilterTypeClass == null ? discussionMessageModeratorFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageModeratorFilterType") : discussionMessageModeratorFilterTypeClass);
		tmp = (discussionMessageStatusFilterTypeClass == null ? discussionMessageStatusFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageStatusFilterType") : discussionMessageStatusFilterTypeClass);
		tmp = (discussionPermissionClass == null ? discussionPermissionClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.discussion.DiscussionPermission") : discussionPermissionClass);
		tmp = (documentAttributeClass == null ? documentAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.document.DocumentAttribute") : documentAttributeClass);
		tmp = (documentFilterTypeClass == null ? documentFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.document.DocumentFilterType") : documentFilterTypeClass);
		tmp = (documentFolderAttributeClass == null ? documentFolderAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.document.DocumentFolderAttribute") : documentFolderAttributeClass);
		tmp = (documentFolderPermissionClass == null ? documentFolderPermissionClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.document.DocumentFolderPermission") : documentFolderPermissionClass);
		tmp = (documentPermissionClass == null ? documentPermissionClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.document.DocumentPermission") : documentPermissionClass);
		tmp = (projectAttributeClass == null ? projectAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.project.ProjectAttribute") : projectAttributeClass);
		tmp = (projectFilterTypeClass == null ? projectFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.project.ProjectFilterType") : projectFilterTypeClass);
		tmp = (projectPermissionClass == null ? projectPermissionClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.project.ProjectPermission") : projectPermissionClass);
		tmp = (projectStatusClass == null ? projectStatusClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.project.ProjectStatus") : projectStatusClass);
		tmp = (accessLevelClass == null ? accessLevelClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.AccessLevel") : accessLevelClass);
		tmp = (functionalAreaClass == null ? functionalAreaClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.FunctionalArea") : functionalAreaClass);
		tmp = (communityMemberTypeClass == null ? communityMemberTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.CommunityMemberType") : communityMemberTypeClass);
		tmp = (memberQueryTypeClass == null ? memberQueryTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.MemberQueryType") : memberQueryTypeClass);
		tmp = (memberTypeClass == null ? memberTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.MemberType") : memberTypeClass);
		tmp = (roleTypeClass == null ? roleTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.security.RoleType") : roleTypeClass);
		tmp = (taskAssignedToFilterTypeClass == null ? taskAssignedToFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskAssignedToFilterType") : taskAssignedToFilterTypeClass);
		tmp = (taskAttributeClass == null ? taskAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskAttribute") : taskAttributeClass);
		tmp = (taskCompletionFilterTypeClass == null ? taskCompletionFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskCompletionFilterType") : taskCompletionFilterTypeClass);
		tmp = (taskListAttributeClass == null ? taskListAttributeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskListAttribute") : taskListAttributeClass);
		tmp = (taskListCompletionFilterTypeClass == null ? taskListCompletionFilterTypeClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskListCompletionFilterType") : taskListCompletionFilterTypeClass);
		tmp = (taskListPermissionClass == null ? taskListPermissionClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskListPermission") : taskListPermissionClass);
		tmp = (taskRiskClass == null ? taskRiskClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskRisk") : taskRiskClass);
		// Last entry; adding another enum needs both a new static field and a new line here, or it
		// will not be loaded by this method.
		tmp = (taskStatusClass == null ? taskStatusClass = EnumMapInitializer.classForName("com.lansadex.remote.prc.collaboration.tasklist.TaskStatus") : taskStatusClass);
	}

	/**
	 * Converts a missing class into an Error, so callers such as the wrapper constructor need not
	 * declare or catch a checked exception.
	 */
	static Class classForName (String className) {
		try {
			// The one-argument form initializes the class, running its static initializers, and
			// uses this class's loader.
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Only the message of the ClassNotFoundException is carried over; the original
			// exception is not attached as a cause.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}

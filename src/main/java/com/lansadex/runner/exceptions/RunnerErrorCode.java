/*
 * Catalogs runner errors as enum constants, each pairing a numeric ID and an English technical
 * message with one of the coarse ErrorDisplayMessages categories. The ID and technical text form
 * the log string returned by getFullMessage and toString. The category is what
 * getLocalizedDisplayMessage resolves through the application's i18n service, so users see
 * category-level text rather than the technical detail. Constants given no category fall back to
 * GENERIC. IDs are grouped into numeric bands by area, starting at 500 for general faults.
 */
package com.lansadex.runner.exceptions;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IMessage;

public enum RunnerErrorCode implements IErrorCode {
	
	// general
	GENERIC(500, "An unknown error has occurred."),
	/**
	 * Codes 500 to 620 cover general programming, parsing and configuration faults and, like every
	 * constant built without a third argument, display as the GENERIC category.
	 */
	UNEXPECTED_EXCEPTION(510, "An unexpected exception occurred."),
	NULL_REQUIRED_OBJECT(520, "An essential object was null."),
	UNKNOWN_XML_ATTRIBUTE(530, "An unknown XML attribute was found while parsing XML data."),
	CLASS_NOT_FOUND(540, "A required class failed to load."),
	NO_SUCH_METHOD(550, "The required method was not found on the class."),
	ILLEGAL_STATE(560, "An unexpected internal program state was reached."),
	UNKNOWN_ATTRIBUTE_VALUE(570, "An attribute had an unexpected value."),
	ILLEGAL_ARGUMENT(580, "A method was called with an illegal argument."),
	PARSE_ERROR(590, "An error occurred while parsing data."),
	ASSERTION_FAILURE(600, "An assertion failed."),
	CONFIG_ERROR(610, "An error was detected in the configuration."),
	CLASS_CAST(620, "The class was of an incorrect type."),
	
	/**
	 * The 1000 band covers module stages, remote requests, persistence and database faults; 1061
	 * and 1062 fill the gap after 1060, so a new code here must avoid numbers already taken.
	 */
	UNEXPECTED_PROCESSING_STAGE(1010, "Unexpected processing stage."),
	NULL_MODULE_STAGE_RETURN_CODE(1020, "The processing module returned null for the current stage."),
	UNKNOWN_MODULE_STAGE_RETURN_CODE(1030, "The processing module had an unknown return code."),
	REMOTE_RESOURCE_REQUEST_TIMEOUT(1040, "A request to a remote resource timed out.", ErrorDisplayMessages.CONTENT),
	MISSING_INTERMODULE_DATA(1050, "Required information was missing from the intermodule data."),
	UNEXPECTED_PERSISTENCE_OPERATION(1060, "An invalid operation was attempted in the persistence layer."),
	UNEXPECTED_DB_OPERATION(1061, "An invalid database operation was performed."),
	UNEXPECTED_DB_SCHEMA(1062, "A database schema/data error was found."),
	PERSISTENCE_TRANSACTION_NOT_STARTED(1070, "A persistence operation was attempted without starting a transaction."),
	UNEXPECTED_AUTHENTICATION_TYPE(1080, "The requested type of authentication was unexpected.", ErrorDisplayMessages.AUTHENTICATION),
	RESOURCE_DUPLICATE_EXTERNAL_URL(1090, "Duplicate external URL in resource mapping."),

	// auth & init
	INITIALIZATION_FAILURE(2000, "Failed to initialize."),
	/**
	 * From 2000 the codes cover initialization, authentication, authorization and licensing;
	 * offsets such as 2015, 2025 and 2091 sit between the tens. Every ID in this enum is distinct,
	 * but nothing here enforces that, so a new code must be checked against all existing IDs.
	 */
	RESOURCE_NOT_FOUND(2010, "The requested resource was not found.", ErrorDisplayMessages.REQUESTED_RESOURCE),
	RESOURCE_DISABLED(2015, "The requested resource is disabled and cannot be displayed.", ErrorDisplayMessages.REQUESTED_RESOURCE),
	PRIMARY_AUTHENTICATION_FAILURE(2020, "Primary authentication failed.", ErrorDisplayMessages.AUTHENTICATION),
	RESOURCE_AUTHENTICATION_FAILURE(2025, "Resource authentication failed.", ErrorDisplayMessages.CONTENT),
	MISSING_EXPERIENCE_DEFINITION(2030, "The current request had no associated experience definition."),
	ILLEGAL_STATE_SSO(2040, "The SSO state is in an unexpected state.", ErrorDisplayMessages.AUTHENTICATION),
	DUPLICATE_EXTERNAL_URL_PREFIX(2050, "The external URL prefix already assigned to a different resource"),
	VALIDATION_FAILURE(2060, "Integrity validation failed."),
	INTERACTIVE_LOGIN_PAGE_FAILURE(2070, "Failed to process interactive login page.", ErrorDisplayMessages.AUTHENTICATION),
	UNKNOWN_AUTHENTICATOR(2080, "The requested authenticator was not found.", ErrorDisplayMessages.AUTHENTICATION),
	INVALID_AUTHENTICATION_LEVEL(2090, "The authentication level is invalid.", ErrorDisplayMessages.AUTHENTICATION),
	UNSPECIFIED_VENDOR_REDIRECT_TYPE(2091, "Failed to find redirect type while attempting to do 3rd party sso redirect", ErrorDisplayMessages.AUTHENTICATION),
	INVALID_URL(2100, "The URL was invalid. Failed to parse the specified URL."),
	ACCESS_DENIED(2110, "Access denied to requested resource. Authorization failed.", ErrorDisplayMessages.ACCESS_DENIED),
	NO_EXPERIENCES_DEFINED(2120, "No experience definitions were defined."),
	PERSISTENT_OBJECT_NOT_FOUND(2130, "Failed to find a persistent object with the specified ID."),
	PERSISTENT_OBJECT_CLASS_CAST(2140, "The persistent object with the specified ID was of an unexpected typed."),
	LICENSE_VALIDATION_FAILURE(2150, "License validation failed.", ErrorDisplayMessages.LICENSE),
	A302LOOPATTEMPT(2160, "Redirect to current request url issued."),
	INVALID_AUTH_TYPE(2170, "The used auth type (HTTP/HTTPS) is invalid for the resource.", ErrorDisplayMessages.REQUESTED_RESOURCE),
	NO_PAGELET_ID_FOUND(2180, "No Pagelet ID found in the URL for this pagelet refresh attempt, but one was expected."),
	PROXY_LOOP_DETECTED(2190, "Proxy loop detected. The same proxy was hit twice for the same resource."),	
	
	// tags
	TAG_MAIN_TRANSFORMATION_ERROR(3000, "Unable to transform main page tag content.", ErrorDisplayMessages.CONTENT),
	/**
	 * All four tag codes display as CONTENT, so users see the same category text for any tag
	 * failure.
	 */
	TAG_PAGELET_TRANSFORMATION_ERROR(3010, "Unable to transform pagelet tag content.", ErrorDisplayMessages.CONTENT),
	TAG_INVALID_NESTED_PAGELET(3020, "Pagelet content cannot contain nested pagelet tags.", ErrorDisplayMessages.CONTENT),
	TAG_NONEXISTENT(3030, "Pagelet does not exist.", ErrorDisplayMessages.CONTENT),
	
	// pagelets
	PAGELET_INVALID_CONTENT_TYPE(4000, "Pagelet request returned an invalid content type, so it cannot be included on the consuming resource.", ErrorDisplayMessages.CONTENT),
	PAGELET_TIMEOUT(4010, "Pagelet timed out.", ErrorDisplayMessages.CONTENT),
	PAGELET_NETWORK_ERROR(4020, "Network error occured while processing the pagelet.", ErrorDisplayMessages.CONTENT),
	PAGELET_UNKNOWN_ERROR(4030, "An unknown error occured while processing the pagelet.", ErrorDisplayMessages.CONTENT),
	/**
	 * The message ends with a space after "code", and getFullMessage appends another, so the full
	 * text is "4040  Pagelet request failed, remote server returned HTTP Error code  " with no
	 * status number in it.
	 */
	PAGELET_HTTP_ERROR(4040, "Pagelet request failed, remote server returned HTTP Error code ", ErrorDisplayMessages.CONTENT),
	PAGELET_REDIRECT_OUTSIDE_RESOURCE(4050, "Pagelet request failed, remote server returned redirect outside of the resource prefix.", ErrorDisplayMessages.CONTENT),
	PAGELET_CANNOT_CREATE_URL(4060, "Cannot create pagelet URL.", ErrorDisplayMessages.CONTENT),
	PAGELET_HTTPS_ON_HTTP_RESOURCE(4070, "Cannot request pagelet from HTTPS URL on HTTP consuming resource.", ErrorDisplayMessages.CONTENT),
	
	// user login
	LOGIN_FAILED_INVALID_USERNAME_OR_PASSWORD(5000, "The login failed due to an invalid username or password.", ErrorDisplayMessages.AUTHENTICATION),
	/**
	 * Login codes split between AUTHENTICATION for credential problems and LICENSE for licensing,
	 * matching LICENSE_VALIDATION_FAILURE at 2150.
	 */
	LOGIN_FAILED_MISSING_USERNAME_OR_PASSWORD_RESPONSE_HEADERS(5010, "The login page did not return username or password headers.", ErrorDisplayMessages.AUTHENTICATION),
	LOGIN_FAILED_INVALID_LICENSE(5020, "The login failed due to invalid/expired licensing.", ErrorDisplayMessages.LICENSE),
	
	// files
	FILE_NOT_FOUND(6000, "The file could not be found."),
	/**
	 * The file codes take no category and so display as GENERIC.
	 */
	FILE_MALFORMED(6010, "The file is malformed."),
	/**
	 * New constants go above this semicolon; the trailing comma after the last entry is legal
	 * Java, so entries can be appended without editing the line before.
	 */
	;

	
	
	/**
	 * Each constructor replaces these initial values before any constant can be used.
	 */
	private int errorCodeID = 0;
	private String errorMessage = null;
	/**
	 * Category used for user-facing text. It is never null for the constants here: the
	 * two-argument constructor substitutes GENERIC, and every three-argument entry passes an
	 * ErrorDisplayMessages value.
	 */
	private IMessage displayMessage;
	
	RunnerErrorCode(int errorCodeIDParam, String errorMessageParam){
		errorCodeID = errorCodeIDParam;
		errorMessage = errorMessageParam;
		
		displayMessage = ErrorDisplayMessages.GENERIC;
	}
	
	RunnerErrorCode(int errorCodeIDParam, String errorMessageParam, IMessage displayMessageParam){
		errorCodeID = errorCodeIDParam;
		errorMessage = errorMessageParam;
		
		displayMessage = displayMessageParam;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}	
	
	public String getFullMessage() {
		// For RESOURCE_NOT_FOUND this yields "2010  The requested resource was not found. ", with
		// two spaces after the ID and one trailing space.
		return "" + errorCodeID + "  " + errorMessage + " ";
	}	
	
	/**
	 * This replaces the enum's default of returning the constant name, so string conversion and
	 * concatenation give the ID and message; name() and valueOf still use the constant name.
	 */
	public String toString() {
		return getFullMessage();
	}	
	
	public int getErrorCodeID() {
		return errorCodeID;
	}
	
	
	/**
	 * Every constant's category is an ErrorDisplayMessages value, whose getMessageSet always
	 * returns I18NMessageSets.CORE, so all codes here report the CORE set's file name.
	 */
	public String getAssociatedI18NFilename() {
		return displayMessage.getMessageSet().getFileName();
		
	}

	/* (non-Javadoc)
	 * @see com.lansadex.runner.exceptions.IErrorCode#getLocalizedDisplayMessage()
	 */
	public String getLocalizedDisplayMessage(String _strLanguage)	{
		// The service is fetched from the ApplicationService singleton on each call. The lookup
		// uses the coarse category, not the code, so codes that share a category, such as all the
		// pagelet codes, are looked up with the same IMessage.
		II18NService i18nService = ApplicationService.getInstance().getI18NService();
		
		return i18nService.GetMessage(displayMessage, _strLanguage);
	}
}

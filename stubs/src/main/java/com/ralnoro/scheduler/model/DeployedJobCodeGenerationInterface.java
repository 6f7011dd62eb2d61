// Stand-in for the scheduler client library's DeployedJobCodeGenerationInterface: writes a job's source file when
// the job is deployed from generated code instead of an existing file.
package com.ralnoro.scheduler.model;

public interface DeployedJobCodeGenerationInterface
{
	String generateCode(String jobName);
}

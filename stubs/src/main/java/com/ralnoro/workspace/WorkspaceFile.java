package com.ralnoro.workspace;


public class WorkspaceFile
{

}

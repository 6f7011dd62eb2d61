package com.ralnoro.iom.SAS;


public interface IWorkspace
{

}
